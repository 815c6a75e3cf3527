/*
 * Stateless JSON helpers for ReactNoteManagerModule. They turn strings sent from JavaScript into
 * launchers, bill id lists, chat messages and menses configs, and turn a remark update event back
 * into a JSON string. Parse failures never throw to the caller; depending on the method, they
 * yield a default launcher, null, or the literal string "null".
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.http.result.NoteOperateChatResult;
import com.valrabex.account.components.note.page.noteremark.NoteRemarkLauncher;
import com.valrabex.account.components.note.page.noteremark.event.NoteRemarkUpdateEvent;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;
import com.valrabex.account.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReactNoteManagerModuleUtil {

    /**
     * Never returns null. Any JSON error, including null input, is swallowed and the launcher is
     * returned without a date set.
     */
    public static NoteTakingLauncher parseNoteTakingLauncher(String launcherStr) {
        NoteTakingLauncher launcher = new NoteTakingLauncher();
        try {
            JSONObject jsonObject = new JSONObject(launcherStr);
            if (jsonObject.has("date_millis")) {
                launcher.setDateMillis(jsonObject.getLong("date_millis"));
            }
        } catch (Exception e) {
        }

        return launcher;
    }

    /**
     * Returns null for malformed JSON or a missing rids key, but an empty list for "rids":[]. For
     * example, {"rids":["r1","r2"]} gives [r1, r2].
     */
    public static List<String> parseNoteBillIds(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("rids")) {
                JSONArray ridsJsonArray = jsonObject.getJSONArray("rids");
                List<String> list = new ArrayList<>();
                for (int index = 0; index < ridsJsonArray.length(); index++) {
                    list.add(TextUtil.filterNull(ridsJsonArray.getString(index)));
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null result from JsonUtil maps to null; otherwise the result's list is returned unchanged.
     */
    public static List<ChatMessage> parseNoteBillChatMessage(String json) {
        NoteOperateChatResult result = JsonUtil.toObject(json, NoteOperateChatResult.class);
        if (result == null) {
            return null;
        }

        return result.getList();
    }

    /**
     * A missing key leaves the config's own default for that field. A present but non-integer
     * value makes getInt throw, so the whole method returns null. For example,
     * {"avg_menses_days":5} sets only the menses days.
     */
    public static NoteMensesConfig parseNoteMensesConfig(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            NoteMensesConfig config = new NoteMensesConfig();

            if (jsonObject.has("avg_menses_days")) {
                config.setAvgMensesDays(jsonObject.getInt("avg_menses_days"));
            }

            if (jsonObject.has("avg_cycle_days")) {
                config.setAvgCycleDays(jsonObject.getInt("avg_cycle_days"));
            }

            return config;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Every path returns the given launcher. If reading remark fails after pic_uri was set, the
     * launcher keeps that partial fill.
     */
    public static NoteRemarkLauncher fillNoteRemarkLauncherParams(NoteRemarkLauncher launcher, String jsonStr) {
        if (launcher == null) {
            return launcher;
        }
        if (TextUtil.isEmpty(jsonStr)) {
            return launcher;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("pic_uri")) {
                launcher.setPicUri(jsonObject.getString("pic_uri"));
            }

            if (jsonObject.has("remark")) {
                launcher.setRemark(jsonObject.getString("remark"));
            }
        } catch (Exception e) {
        }

        return launcher;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null picture or remark is simply
     * absent from the output.
     */
    public static String noteRemarkUpdateEvent2Json(NoteRemarkUpdateEvent event) {
        if (event == null) {
            return "null";
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pic_uri", event.getPicUri());
            jsonObject.put("remark", event.getRemark());

            return jsonObject.toString();
        } catch (Exception e) {
        }

        return "null";
    }
}
