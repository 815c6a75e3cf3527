/*
 * Keeps note category and menses settings in a preference store named core_note_info, behind a
 * lazily built singleton. Preset categories are read through a memory cache that falls back from
 * stored server JSON to a bundled asset file, and then to an empty set. Starred categories form a
 * most-recent-first list capped at ten, kept in memory and written back as JSON on each update.
 * init must be called before the first get, because the constructor and the asset fallback both
 * use the stored context.
 */
package com.valrabex.account.components.core.business.note.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.android.utils.context.ContextUtil;
import com.ex.sdk.android.utils.resource.AssetsUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.manager.cacher.NoteBillFixedCatesCacher;
import com.valrabex.account.components.core.business.note.util.NoteCateUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记账管理类
 */
public class NoteManager {

    public static final String KEY_NOTE_BILL_FIXED_CATES = "note_bill_fixed_cates"; // 预设账单分类
    public static final String KEY_NOTE_BILL_USER_STAR_CATES = "note_bill_user_star_cates"; // 用户账单分类
    public static final String KEY_NOTE_MENSES_AVG_DAYS = "menses_avg_days"; // 经期信息平均天数
    public static final String KEY_NOTE_MENSES_AVG_CYCLE_DAYS = "menses_avg_cycle_days"; // 经期信息平均周期天数
    private static final int NOTE_BILL_STAR_CATES_SIZE = 10; // 常用分类列表长度
    private static Context sContext;
    private ExSharedPrefs mPrefs;
    private static NoteManager sInstance;
    private NoteBillFixedCatesCacher mNoteBillFixedCatesCacher; // 预设账单分类缓存
    private List<NoteCate> mNoteBillStarCatesCacher; // 用户账单缓存

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Builds the instance once under a class lock, using whatever context init stored at that
     * moment.
     */
    public static NoteManager get() {
        if (sInstance == null) {
            synchronized (NoteManager.class) {
                if (sInstance == null) {
                    sInstance = new NoteManager(sContext);
                }
            }
        }

        return sInstance;
    }

    private NoteManager(Context context) {
        context = ContextUtil.getApplicationContext(context);
        mPrefs = new ExSharedPrefs(context, "core_note_info");
    }

    /**
     * 保存账单分类信息
     */
    public void saveNoteBillFixedCates(String json) {
        // Empty JSON is ignored, so stored categories are never wiped. The memory cacher is not
        // reset here, so an already loaded cacher keeps being returned.
        if (!TextUtil.isEmpty(json)) {
            mPrefs.putString(KEY_NOTE_BILL_FIXED_CATES, json);
        }
    }

    /**
     * 获取预设收入列表
     */
    public List<NoteCate> getNoteBillFixedIncomeList() {
        return getNoteBillFixedCatesCacher().getCates().getIncome();
    }

    /**
     * 获取预设支出列表
     */
    public List<NoteCate> getNoteBillFixedExpendList() {
        return getNoteBillFixedCatesCacher().getCates().getExpend();
    }

    private NoteBillFixedCatesCacher getNoteBillFixedCatesCacher() {
        NoteBillFixedCatesCacher cacher = mNoteBillFixedCatesCacher;
        if (cacher != null) {
            return cacher;
        }

        // Sources are tried in order: memory first, then stored JSON if it parses and isValid
        // holds, then the asset file, then newEmpty. The list getters therefore never receive a
        // null cacher.
        mNoteBillFixedCatesCacher = parseNoteBillFixedCatesCacher(mPrefs.getString(KEY_NOTE_BILL_FIXED_CATES, ""));
        cacher = mNoteBillFixedCatesCacher;
        if (cacher != null && cacher.isValid()) {
            return mNoteBillFixedCatesCacher;
        }

        mNoteBillFixedCatesCacher = parseNoteBillFixedCatesCacher(getAssetsNoteCatesJson());
        if (mNoteBillFixedCatesCacher == null) {
            mNoteBillFixedCatesCacher = NoteBillFixedCatesCacher.newEmpty();
        }

        return mNoteBillFixedCatesCacher;
    }

    private String getAssetsNoteCatesJson() {
        return AssetsUtil.getString(sContext, "note_cate_release.json");
    }

    @SuppressWarnings("all")
    private NoteBillFixedCatesCacher parseNoteBillFixedCatesCacher(String json) {
        return JsonUtil.toObject(json, NoteBillFixedCatesCacher.class);
    }

    /**
     * 保存用户账单分类信息
     */
    public void saveNoteBillUserStarCates(List<NoteCate> cates) {
        // An empty or null list is ignored. Otherwise the memory list is dropped, so the next read
        // reparses the saved JSON.
        if (!ListUtil.isEmpty(cates)) {
            mPrefs.putString(KEY_NOTE_BILL_USER_STAR_CATES, JsonUtil.toString(cates));
            mNoteBillStarCatesCacher = null;
        }
    }

    /**
     * 更新用户账单分类栈
     */
    public void updateNoteBillUserStarCates(NoteCate cate) {
        if (cate == null) {
            return;
        }

        // Loads the list from prefs or presets before editing it; if that still yields null, a
        // fresh list is used.
        if (mNoteBillStarCatesCacher == null) {
            getNoteBillUserStarCateList();
        }
        if (mNoteBillStarCatesCacher == null) {
            mNoteBillStarCatesCacher = new ArrayList<>();
        }

        // Moves the category to the front. For example, [A, B, C] updated with B becomes [B, A,
        // C], and updated with a new D becomes [D, A, B, C]. With ten entries, a new one pushes
        // the last entry out.
        removeNoteBillStarCate(cate);
        mNoteBillStarCatesCacher.add(0, cate);
        trimNoteBillStarCates();

        String json = JsonUtil.toString(mNoteBillStarCatesCacher);
        // If serialization yields empty JSON, the previously saved list is left in place.
        if (!TextUtil.isEmpty(json)) {
            mPrefs.putString(KEY_NOTE_BILL_USER_STAR_CATES, json);
        }
    }

    /**
     * 获取常用分类 用户第一次请求没有数据会从预置数据读取
     */
    @SuppressWarnings("all")
    public List<NoteCate> getNoteBillUserStarCateList() {
        // Prefs are read only on the first call or after a save. An empty result falls through to
        // the preset user categories, which then become the memory list.
        if (mNoteBillStarCatesCacher == null) {
            String json = mPrefs.getString(KEY_NOTE_BILL_USER_STAR_CATES, "");
            mNoteBillStarCatesCacher = JsonUtil.toList(json, NoteCate.class);
        }

        if (!ListUtil.isEmpty(mNoteBillStarCatesCacher)) {
            return mNoteBillStarCatesCacher;
        }

        mNoteBillStarCatesCacher = getNoteBillFixedCatesCacher().getUserCates();

        return mNoteBillStarCatesCacher;
    }

    /**
     * 移除数组中的某个分类
     */
    private void removeNoteBillStarCate(NoteCate removeCate) {
        if (removeCate == null || ListUtil.isEmpty(mNoteBillStarCatesCacher)) {
            return;
        }

        for (int i = 0; i < mNoteBillStarCatesCacher.size(); i++) {
            NoteCate cate = mNoteBillStarCatesCacher.get(i);
            if (cate == null) {
                continue;
            }
            if (NoteCateUtil.equals(removeCate, cate)) {
                mNoteBillStarCatesCacher.remove(i);
                // Steps back after a removal so the element shifted into slot i is also checked;
                // this removes every match, not just the first.
                i--;
            }
        }
    }

    /**
     * 缩减 StarCate 使其限制在 NOTE_BILL_STAR_CATES_SIZE 范围内
     */
    private void trimNoteBillStarCates() {
        if (ListUtil.size(mNoteBillStarCatesCacher) <= NOTE_BILL_STAR_CATES_SIZE) {
            return;
        }

        // Removes from the tail while the list is over the limit: a list of 12 loses indices 11
        // and 10, leaving 10.
        for (int i = ListUtil.size(mNoteBillStarCatesCacher) - 1; i >= 0 && ListUtil.size(mNoteBillStarCatesCacher) > NOTE_BILL_STAR_CATES_SIZE; i--) {
            mNoteBillStarCatesCacher.remove(i);
        }
    }

    /**
     * 保存经期信息
     */
    public void saveMensesConfig(NoteMensesConfig config) {
        SharedPreferences.Editor editor = mPrefs.editor();
        // A null config stores 0 for both values; commit writes synchronously.
        editor.putInt(KEY_NOTE_MENSES_AVG_DAYS, config == null ? 0 : config.getAvgMensesDays());
        editor.putInt(KEY_NOTE_MENSES_AVG_CYCLE_DAYS, config == null ? 0 : config.getAvgCycleDays());
        editor.commit();
    }

    /**
     * 获取经期信息
     */
    public NoteMensesConfig getMensesConfig() {
        NoteMensesConfig config = new NoteMensesConfig();
        // Missing keys read as 0, the same values a null config saves.
        config.setAvgMensesDays(mPrefs.getInt(KEY_NOTE_MENSES_AVG_DAYS, 0));
        config.setAvgCycleDays(mPrefs.getInt(KEY_NOTE_MENSES_AVG_CYCLE_DAYS, 0));

        return config;
    }

}
