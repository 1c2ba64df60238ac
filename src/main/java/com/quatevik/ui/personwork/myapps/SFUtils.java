/*
 * Stores two lists of function items as JSON strings in private shared preferences: the full
 * catalogue under "allData" and the chosen functions under "selData". Reads fall back to built-in
 * default lists when nothing usable is stored. The catalogue default is written back, but the
 * chosen default is not. getAllFunctionWithState reads the chosen list through
 * getSelectFunctionItem and drops each selected name from the catalogue, so it returns only the
 * functions still available to add. Both save methods replace a whole list at once.
 */
package com.quatevik.ui.personwork.myapps;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevik.ui.personwork.bean.FunctionItem;

import java.util.ArrayList;
import java.util.List;

public class SFUtils {
    private Context context;
    /**
     * Opened once in the constructor and shared by all reads and writes.
     */
    private SharedPreferences sp = null;

    public SFUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("ceshi", Context.MODE_PRIVATE);
    }


    /**
     * Worked example on a first run: the catalogue default has 23 items and the chosen default has
     * 7, which are its first 7 names, so 16 items come back.
     */
    public List<FunctionItem> getAllFunctionWithState() {

        // 这是用于应用所有功能模块的
        String data = sp.getString("allData", "");

        // 如果不包含应急通讯，则重置数据
        if (!data.contains("应急通讯")) {
            // Stored data that lacks 应急通讯 or 应急物资, or still holds 作业票申请, is discarded so the
            // default below takes its place; an empty string fails the first check as well.
            data = "";
        }
        if (data.contains("作业票申请")) {
            data = "";
        }
        if (!data.contains("应急物资")) {
            data = "";
        }
        List<FunctionItem> lists = new ArrayList<>();
        // Builds the default catalogue with every isSelect set to false.
        if ("".equals(data)) {
            data = "[{\"name\":\"新建任务\",\"isSelect\":false,\"imageUrl\":\"icon_new_create_task\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"隐患上报\",\"isSelect\":false,\"imageUrl\":\"icon_trouble_2_top\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"重大危险源\",\"isSelect\":false,\"imageUrl\":\"btn_danger_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"预测预警\",\"isSelect\":false,\"imageUrl\":\"btn_prediction_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"作业票\",\"isSelect\":false,\"imageUrl\":\"btn_operation_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"审批中心\",\"isSelect\":false,\"imageUrl\":\"btn_warning_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"统计分析\",\"isSelect\":false,\"imageUrl\":\"icon_statistics_and_analyse\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"智能设备\",\"isSelect\":false,\"imageUrl\":\"btn_equipment_nor\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"岗位指南\",\"isSelect\":false,\"imageUrl\":\"icon_excle_and_card\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"作业指南\",\"isSelect\":false,\"imageUrl\":\"btn_class_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"三项制度\",\"isSelect\":false,\"imageUrl\":\"icon_three_rule\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"法律法规\",\"isSelect\":false,\"imageUrl\":\"icon_law_rule\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"安全团队\",\"isSelect\":false,\"imageUrl\":\"icon_safe_team\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"我的证件\",\"isSelect\":false,\"imageUrl\":\"icon_mine_credentials\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"扫码排查\",\"isSelect\":false,\"imageUrl\":\"btn_troubleshoot_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"应急通讯\",\"isSelect\":false,\"imageUrl\":\"app_emergeny_contacts\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"违规违章\",\"isSelect\":false,\"imageUrl\":\"app_violator\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"设备变更\",\"isSelect\":false,\"imageUrl\":\"app_device_change\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"维修工单\",\"isSelect\":false,\"imageUrl\":\"app_maintenance\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"承包商\",\"isSelect\":false,\"imageUrl\":\"app_contractor\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"智能监测\",\"isSelect\":false,\"imageUrl\":\"btn_jiance_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"应急预案\",\"isSelect\":false,\"imageUrl\":\"app_emergency_plan\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"应急物资\",\"isSelect\":false,\"imageUrl\":\"app_emergency_supplies\",\"background\":\"#86c751\"}]";
            lists = new Gson().fromJson(data, new TypeToken<List<FunctionItem>>() {
            }.getType());
            // Saves the full default before the selected names are removed below, so storage keeps
            // all 23 items.
            new SFUtils(context).saveAllFunctionWithState(lists);
        } else {
            // A stored string that is not valid JSON makes Gson throw here.
            lists = new Gson().fromJson(data, new TypeToken<List<FunctionItem>>() {
            }.getType());
        }


        List<FunctionItem> lists2 = new ArrayList<>();
        lists2 = getSelectFunctionItem();
        for (int i = 0; i < lists2.size(); i++) {
            String name = lists2.get(i).name;
            // Only entries whose isSelect is true remove names; an unselected entry in the chosen
            // list leaves the catalogue as it is.
            if (Boolean.valueOf(lists2.get(i).isSelect)) {
                // 从所有功能中移除已选中的功能
                lists.removeIf(funItem -> funItem.name.equals(name));
            }
        }
        return lists;
    }

    // 获取选中的功能
    public List<FunctionItem> getSelectFunctionItem() {
        String data = sp.getString("selData", "");

        // 如果包含作业票申请
        if (data.contains("作业票申请")) {
            data = "";
        }

        // 如果列表从来没更新过
        if ("".equals(data)) {
            // The default chosen list has 7 items, all with isSelect true. It is returned but not
            // saved, so it comes back on each call until saveSelectFunctionItem stores a list.
            data = "[{\"name\":\"新建任务\",\"isSelect\":true,\"imageUrl\":\"icon_new_create_task\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"隐患上报\",\"isSelect\":true,\"imageUrl\":\"icon_trouble_2_top\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"重大危险源\",\"isSelect\":true,\"imageUrl\":\"btn_danger_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"预测预警\",\"isSelect\":true,\"imageUrl\":\"btn_prediction_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"作业票\",\"isSelect\":true,\"imageUrl\":\"btn_operation_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"审批中心\",\"isSelect\":true,\"imageUrl\":\"btn_warning_dl\",\"background\":\"#86c751\"}," +
                    "{\"name\":\"统计分析\",\"isSelect\":true,\"imageUrl\":\"icon_statistics_and_analyse\",\"background\":\"#86c751\"}]";
        }

        // 解析为功能列表
        List<FunctionItem> lists = new ArrayList<>();
        lists = new Gson().fromJson(data, new TypeToken<List<FunctionItem>>() {
        }.getType());
        return lists;
    }

    // 存储整个列表功能
    public void saveAllFunctionWithState(List<FunctionItem> data) {
        Gson gson = new Gson();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read already sees the new list.
        sp.edit().putString("allData", gson.toJson(data)).apply();
    }

    // 存储选中的功能
    public void saveSelectFunctionItem(List<FunctionItem> data) {
        Gson gson = new Gson();
        // Replaces the whole chosen list; getAllFunctionWithState then hides these names from the
        // catalogue wherever isSelect is true.
        sp.edit().putString("selData", gson.toJson(data)).apply();
    }

}
