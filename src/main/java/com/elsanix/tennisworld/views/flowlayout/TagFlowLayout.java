package com.elsanix.tennisworld.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter, of which one at a time can be selected: a tap selects
 * the tag (dropping the one selected before) or, on the selected tag, clears it. A selected tag
 * is in the checked and selected states, so a selector on the tag's view shows it. Each tap first
 * reports the new selection to the OnSelectListener, then the tap to the OnTagClickListener. A
 * layout with neither listener shows its tags only and ignores taps.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter<?> mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            addView(wrap(tagView(mTagAdapter, i), i));
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private View wrap(final View tag, final int position) {
        final TagView tagView = new TagView(getContext());
        ViewGroup.LayoutParams lp = tag.getLayoutParams();
        MarginLayoutParams wrapperParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        if (lp != null) {
            width = lp.width;
            height = lp.height;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) lp;
                wrapperParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
        }
        tag.setDuplicateParentStateEnabled(true);
        tagView.addView(tag, new FrameLayout.LayoutParams(width, height));
        tagView.setLayoutParams(wrapperParams);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener == null && mOnTagClickListener == null) {
                    return;
                }
                toggle(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
                }
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            }
        });
        return tagView;
    }

    private void toggle(int position) {
        if (mSelectedView.remove(position)) {
            ((TagView) getChildAt(position)).setChecked(false);
            return;
        }
        for (Integer selected : mSelectedView) {
            ((TagView) getChildAt(selected)).setChecked(false);
        }
        mSelectedView.clear();
        mSelectedView.add(position);
        ((TagView) getChildAt(position)).setChecked(true);
    }

    public interface OnSelectListener {
        /**
         * The positions selected after a tap (empty or one position).
         */
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Holds one tag and carries its checked state; the tag duplicates this state.
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE_SET);
            }
            return state;
        }
    }
}
