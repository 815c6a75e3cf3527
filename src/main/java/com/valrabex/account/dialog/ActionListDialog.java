/*
 * Dialog that shows strings as tappable rows under an optional title, with a 1px divider above
 * each row. Items come from a list or array given to the constructor. setHighLightPosition picks
 * one row to draw in red instead of the default dark colour. A tap passes the dialog, the index,
 * the text and the row view to the listener set by setDialogItemClick; with no listener a tap does
 * nothing. Rows are built once in initContentView, so later highlight changes don't repaint rows
 * already built.
 */
package com.valrabex.account.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.app.dialog.NuanBaseDialog;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

import java.util.List;

public class ActionListDialog extends NuanBaseDialog {

    private DialogItemClick dialogItemClick;

    public interface DialogItemClick {
        void onDialogItemClick(NuanBaseDialog dialog, int position, String actionName, View item);
    }

    private String[] datas;

    private String title;

    /**
     * -1 means no row is highlighted, because no index is negative.
     */
    private int mHighLightPosition = -1;

    /**
     * toArray copies the list, so later changes to the list are not shown; a null list throws.
     */
    public ActionListDialog(Context context, String title, List<String> dateList) {
        super(context);
        datas = dateList.toArray(new String[dateList.size()]);
        this.title = title;
    }

    public ActionListDialog(Context context, String title, String[] textArray) {
        super(context);
        this.datas = textArray;
        this.title = title;
    }

    public ActionListDialog(Context context, String[] textArray) {
        super(context);
        this.datas = textArray;
    }

    @Override
    protected void onCreateInitContent() {
        setContentView(R.layout.dialog_select_api_host_list);                                                                   // 设置布局
        getWindow().setGravity(Gravity.CENTER);
        initContentView();
    }

    private void initContentView() {
        LinearLayout lineContent = (LinearLayout) findViewById(R.id.linContent);
        NuanTextView tvTitle = (NuanTextView) findViewById(R.id.title);
        // With a null or empty title, the title view keeps whatever text the layout gives it.
        if (!TextUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // datas must be non-null by now, or building the rows throws.
        for (int i = 0; i < datas.length; i++) {
            NuanTextView tv = new NuanTextView(getContext());
            if (i == mHighLightPosition) {
                tv.setTextColor(0xffec5252);
            } else {
                tv.setTextColor(0xff333648);
            }
            tv.setText(datas[i]);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 12dp.
            tv.setTextSize(1, 12f);
            tv.setPadding(DimensUtil.dip2px(getContext(), 14), DimensUtil.dip2px(getContext(), 14), DimensUtil
                    .dip2px(getContext(), 14), DimensUtil.dip2px(getContext(), 14));
            tv.setBackgroundResource(0);
            // -1 is MATCH_PARENT. The divider below is full width and 1 pixel tall.
            LinearLayout.LayoutParams tvpara = new LinearLayout.LayoutParams(-1, -1);
            View line = new View(getContext());
            line.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
            line.setBackgroundColor(0xfff4f4f4);
            // The divider goes in before its row, so the first row also has one above it, and n
            // items make 2n children.
            lineContent.addView(line);
            lineContent.addView(tv, tvpara);
            // The lambda needs an effectively final copy of the loop index.
            int position = i;
            tv.setOnClickListener(v -> {
                callBackItemClick(position, datas[position], v);
            });
        }
    }

    public void setDialogItemClick(DialogItemClick dialogItemClick) {
        this.dialogItemClick = dialogItemClick;
    }

    public void callBackItemClick(int position, String actionName, View item) {
        if (dialogItemClick != null) {
            dialogItemClick.onDialogItemClick(ActionListDialog.this, position, actionName, item);
        }
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public String[] getTextArray() {
        return datas;
    }

    public void setHighLightPosition(int highLightPosition) {
        mHighLightPosition = highLightPosition;
    }
}
