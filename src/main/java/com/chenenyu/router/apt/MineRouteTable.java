package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.mine.view.AboutActivity;
import com.velmerex.mine.view.BlackListActivity;
import com.velmerex.mine.view.ChooseCityActivity;
import com.velmerex.mine.view.ComplaintActivity;
import com.velmerex.mine.view.FeedbackActivity;
import com.velmerex.mine.view.FindWayActivity;
import com.velmerex.mine.view.FriendHomeActivity;
import com.velmerex.mine.view.ModifyInfoActivity;
import com.velmerex.mine.view.MomentFilterFragment;
import com.velmerex.mine.view.MomentFragment;
import com.velmerex.mine.view.NoticeSettingActivity;
import com.velmerex.mine.view.PersonInfoActivity;
import com.velmerex.mine.view.PrivacyActivity;
import com.velmerex.mine.view.PrivateMsgReceiveSettingActivity;
import com.velmerex.mine.view.SearchCityActivity;
import com.velmerex.mine.view.SettingActivity;
import com.velmerex.mine.view.ViewImageActivity;

import java.util.Map;

public class MineRouteTable implements RouteTable {
    public MineRouteTable() {
    }

    public void handle(Map<String, Class<?>> map) {
        map.put("BlackList", BlackListActivity.class);
        map.put("Feedback", FeedbackActivity.class);
        map.put("About", AboutActivity.class);
        map.put("FriendHome", FriendHomeActivity.class);
        map.put("Complaint", ComplaintActivity.class);
        map.put("Setting", SettingActivity.class);
        map.put("MomentFragment", MomentFragment.class);
        map.put("NoticeSetting", NoticeSettingActivity.class);
        map.put("Privacy", PrivacyActivity.class);
        // This key does not follow the class name, so search for MonthlyMoment rather than
        // MomentFilterFragment when tracing callers.
        map.put("MonthlyMoment", MomentFilterFragment.class);
        map.put("SearchCity", SearchCityActivity.class);
        map.put("ModifyInfo", ModifyInfoActivity.class);
        // Shortened key; the class is PrivateMsgReceiveSettingActivity.
        map.put("PrivateMsgSetting", PrivateMsgReceiveSettingActivity.class);
        map.put("FindWay", FindWayActivity.class);
        map.put("PersonInfo", PersonInfoActivity.class);
        // This key keeps its suffix and differs from the ViewImage key, which maps to a dialog
        // fragment in the publish routes.
        map.put("ViewImageActivity", ViewImageActivity.class);
        map.put("ChooseCity", ChooseCityActivity.class);
    }
}
