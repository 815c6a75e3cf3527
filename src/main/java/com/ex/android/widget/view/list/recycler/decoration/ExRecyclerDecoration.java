/*
 * Routes the three ItemDecoration callbacks to overloads typed with ExRecyclerView. For item
 * offsets it goes one step further: it looks up each child's ExRecyclerBaseViewHolder and sends it
 * to a header, footer or data-item hook. Every hook is empty, so a subclass overrides only the
 * parts it needs, and the rest draw nothing and leave outRect untouched. Because of the casts, the
 * decoration can only be added to an ExRecyclerView; on any other RecyclerView the first callback
 * throws ClassCastException.
 */
package com.ex.android.widget.view.list.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.headfooter.footer.ExRecyclerFooterViewHolder;
import com.ex.android.widget.view.list.recycler.headfooter.header.ExRecyclerHeaderViewHolder;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerViewHolderUtil;

/**
 * 功能等同于 {@link android.support.v7.widget.RecyclerView.ItemDecoration}
 * 区别在于按 header/数据项/footer 分别回调，默认实现均为空
 * 重写需要回调的部分 {@link #getDataItemOffsets(Rect, ExRecyclerBaseViewHolder, ExRecyclerView, RecyclerView.State) }
 *                  {@link #getHeaderItemOffsets(Rect, ExRecyclerHeaderViewHolder, ExRecyclerView, RecyclerView.State) }
 *                  {@link #getFooterItemOffsets(Rect, ExRecyclerFooterViewHolder, ExRecyclerView, RecyclerView.State) }
 */
public class ExRecyclerDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // The cast is done once here so subclasses get ExRecyclerView methods without casting
        // themselves.
        onDraw(c, (ExRecyclerView) parent, state);
    }

    protected void onDraw(Canvas c, ExRecyclerView parent, RecyclerView.State state)
    {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        onDrawOver(c, (ExRecyclerView) parent, state);
    }

    protected void onDrawOver(Canvas c, ExRecyclerView parent, RecyclerView.State state)
    {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        getItemOffsets(outRect, view, (ExRecyclerView) parent, state);
    }

    protected void getItemOffsets(Rect outRect, View view, ExRecyclerView parent, RecyclerView.State state)
    {
        // The holder decides the branch: header is tested first, then footer, and every other
        // holder is treated as a data item.
        ExRecyclerBaseViewHolder holder = parent.getExChildViewHolder(view);
        if (ExRecyclerViewHolderUtil.isHeader(holder))
        {// header
            // This cast depends on isHeader having matched, so the two lines must stay together.
            ExRecyclerHeaderViewHolder headerViewHolder = (ExRecyclerHeaderViewHolder) holder;
            getHeaderItemOffsets(outRect, headerViewHolder, parent, state);
        } else if (ExRecyclerViewHolderUtil.isFooter(holder))
        {// footer
            ExRecyclerFooterViewHolder footerViewHolder = (ExRecyclerFooterViewHolder) holder;
            getFooterItemOffsets(outRect, footerViewHolder, parent, state);
        } else
        {// 数据项
            // Data items receive the base holder type, since no narrower class is known for them.
            getDataItemOffsets(outRect, holder, parent, state);
        }
    }

    protected void getHeaderItemOffsets(Rect outRect, ExRecyclerHeaderViewHolder holder, ExRecyclerView parent, RecyclerView.State state)
    {

    }

    protected void getDataItemOffsets(Rect outRect, ExRecyclerBaseViewHolder holder, ExRecyclerView parent, RecyclerView.State state)
    {

    }

    protected void getFooterItemOffsets(Rect outRect, ExRecyclerFooterViewHolder holder, ExRecyclerView parent, RecyclerView.State state)
    {

    }
}
