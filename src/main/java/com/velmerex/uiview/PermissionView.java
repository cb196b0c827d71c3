/*
 * Builds a centred, vertical permission prompt in code. It has a message line naming the denied
 * permission and a bold button that opens this app's system settings page. Callers pass the
 * Android permission string to setPermission, and the constructor starts the view with the generic
 * wording.
 */
package com.velmerex.uiview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.fw.util.ScreenUtils;

/**
 * 权限缺失提示：说明缺少哪项权限，并可跳转到本应用的系统设置页开启
 */
public class PermissionView extends LinearLayout {

    private TextView messageText;

    public PermissionView(Context context) {
        this(context, null);
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // One padding value, read from a dimension resource, is used on all sides of the view and,
        // halved vertically, for the button.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_40);
        setPadding(padding, padding, padding, padding);

        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(getResources().getColor(R.color.text_black_50));
        // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal));
        addView(messageText);

        TextView settingButton = new TextView(context);
        settingButton.setText("去开启");
        settingButton.setTextColor(getResources().getColor(R.color.text_black));
        settingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal));
        settingButton.getPaint().setFakeBoldText(true);
        settingButton.setPadding(padding, padding / 2, padding, padding / 2);
        settingButton.setOnClickListener(v -> {
            // Opening settings needs an Activity. If the view was created with any other context,
            // such as the application context, a tap does nothing.
            if (getContext() instanceof Activity) {
                ScreenUtils.openAppSettings((Activity) getContext());
            }
        });
        addView(settingButton);
        // Called last so that the message shows the generic wording until a caller names a
        // permission.
        setPermission(null);
    }

    /**
     * @param permission 被拒绝的系统权限名（如 android.permission.CAMERA），null 时显示通用文案
     */
    public void setPermission(String permission) {
        messageText.setText("需要开启" + permissionName(permission) + "权限才能继续使用");
    }

    private static String permissionName(String permission) {
        if (permission == null) {
            return "相关";
        }
        // A switch on a String compares with equals. The read and write storage permissions map to
        // one name, as do fine and coarse location, and an unknown name gets the same generic word
        // as null.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            default:
                return "相关";
        }
    }
}
