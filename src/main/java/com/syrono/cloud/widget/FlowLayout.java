/*
 * Wrapping row layout: onMeasure and onLayout walk the visible children in order with the same
 * rule, so the measured size matches the placement. A child starts a new line when it would pass
 * the right edge, unless it is first on its line. setAdapter replaces all children with one
 * inflated view per list item. The layout-params overrides give every child MarginLayoutParams,
 * which both passes cast to.
 */
package com.syrono.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrono.cloud.R;

import java.util.List;

/**
 * 流式布局: children are laid out left to right and wrap to a new line when the width is used
 * up. setAdapter inflates one child per item and keeps the list under the tag
 * R.id.tag_syscode_data; the plain tag is left to the caller (the selected child).
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The caller fills each inflated child here; setAdapter always passes 0 as the item view type.
     */
    public static abstract class ItemView<T> {
        public abstract void getCover(T entity, FlowLayout.ViewHolder viewHolder, View view, int itemViewType);
    }

    /**
     * Wraps one child for binding text; setText casts the found view to TextView, so the id must
     * name a TextView in the item layout.
     */
    public static class ViewHolder {
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void setText(int viewId, String text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
        }
    }

    public <T> void setAdapter(List<T> data, int itemLayoutRes, FlowLayout.ItemView<T> itemView) {
        // Old children are removed first, so calling setAdapter again replaces the items rather
        // than appending them.
        removeAllViews();
        // the old children (and so the old selection) are gone
        setTag(null);
        // Keeps the list on the view, so a child's index can be mapped back to its item.
        setTag(R.id.tag_syscode_data, data);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (T entity : data) {
            // Inflating with this as parent but not attached gives the child MarginLayoutParams
            // from the item layout's attributes, keeping its margins; addView then adds it in list
            // order.
            View child = inflater.inflate(itemLayoutRes, this, false);
            itemView.getCover(entity, new ViewHolder(child), child, 0);
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no limit, so all children stay on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChildWithMargins subtracts this view's padding and the child's margins
            // itself; the zeros mean no space is counted as used by siblings.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps a child wider than maxWidth on its own line instead of
            // opening an empty line first. Example: maxWidth 300 and children 120, 120 and 100:
            // 240 + 100 > 300, so the third starts line two, and the width is 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the size at an AT_MOST limit and uses the given size for EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in local coordinates; it equals the width minus padding, matching maxWidth in
        // onMeasure, so both passes wrap at the same child.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The left > paddingLeft check does the same job as lineWidth > 0 in onMeasure.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin, childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            // Line height includes the vertical margins, the same as in onMeasure.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    /**
     * These four overrides give every child, whether from XML or from code, MarginLayoutParams, so
     * the casts in onMeasure and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content and have zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
