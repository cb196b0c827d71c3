/*
 * Shows an action sheet of complaint reasons and turns the chosen reason into a Complaint that is
 * handed to the caller's callback. A preset reason sends its own item text. The last entry opens a
 * text input dialog and sends whatever the user typed. submitComplaint only fills in the Complaint
 * and passes it on, so any sending is up to the callback.
 */
package com.velmerex.service.utils;

import android.app.Dialog;
import android.content.Context;

import com.dranedex.business.actionSheet.ActionSheetDialog;
import com.dranedex.business.actionSheet.ActionSheetItem;
import com.velmerex.data.model.req.Complaint;
import com.velmerex.uiview.InputTextDialog;

import java.util.ArrayList;
import java.util.List;

public class ComplaintUtils {

    /**
     * target is copied unchanged into the complaint's targetId.
     */
    public static void showComplaintDialog(Context context, Object target, Callback callback){
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetItem("ta言论不当"));
        items.add(new ActionSheetItem("ta骚扰我"));
        items.add(new ActionSheetItem("ta是个营销号"));
        items.add(new ActionSheetItem("ta不友善"));
        items.add(new ActionSheetItem("ta有违法行为"));
        items.add(new ActionSheetItem("其它原因"));

        Dialog dialog = new ActionSheetDialog.Builder(context)
                .setCancelText("取消")
                .setItems(items)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onActionClick(int position) {
                        // the last item lets the user type a custom cause
                        if(position == items.size()-1){
                            // The input dialog is dismissed first, then its text goes out as the
                            // cause.
                            InputTextDialog dialog = new InputTextDialog(context, (d, text)->{
                                d.dismiss();
                                submitComplaint(text, target, callback);
                            });
                            dialog.show();
                        }else{
                            // position indexes directly into items; for example, position 2 sends
                            // "ta是个营销号" as the cause.
                            String text = items.get(position).text;
                            submitComplaint(text, target, callback);
                        }
                    }

                    @Override
                    public void onPositiveButtonClick() {

                    }
                }).build();
        dialog.show();
    }

    private static void submitComplaint(String text, Object target, Callback callback){
        Complaint complaint = new Complaint();
        complaint.cause = text;
        complaint.targetId = target;
        // Every complaint built here carries type 2, whichever reason was chosen.
        complaint.type = 2;
        // With a null callback the complaint is built and then dropped.
        if(callback != null){
            callback.onComplaint(complaint);
        }
    }


    public interface Callback{
        void onComplaint(Complaint complaint);
    }

}
