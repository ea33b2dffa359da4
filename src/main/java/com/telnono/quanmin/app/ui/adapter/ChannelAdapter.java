/*
 * Drives a channel-management grid with four item types: the "my channels" header (1), my channel
 * cells (3), the "other channels" header (2) and other channel cells (4). The type-1 header button
 * or a long press on a my-channel cell toggles edit mode, which shows delete icons on removable
 * cells. In edit mode, tapping a removable my-channel cell changes its type to 4 and asks
 * OnChannelDragListener to move it to the head of the other channels. Tapping an other-channel
 * cell changes it to type 3 and moves it after the last my channel. Outside edit mode, a tap on a
 * my-channel cell posts a ChannelEvent instead. The listener does the list reordering, and when
 * the target cell is on screen a bitmap copy of the tapped cell slides toward it; mRecyclerView,
 * captured in onCreateViewHolder, must be set before any handler runs.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.ChannelEvent;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.ChannelBean;
import com.telnono.quanmin.app.utils.listener.OnChannelDragListener;

import java.util.List;

public class ChannelAdapter extends BaseMultiItemQuickAdapter<ChannelBean, BaseViewHolder> {

    /**
     * Read by convert when new cells are bound and by the touch and click handlers; only
     * startEditMode writes it.
     */
    private boolean mIsEdit = false;

    /**
     * Holder of the type-1 header, set when that header is bound; a long press uses it to flip the
     * header button text to "完成".
     */
    private BaseViewHolder mEditViewHolder;
    /**
     * Duration in milliseconds of the slide animation built in getTranslateAnimator.
     */
    private int ANIM_TIME = 360;
    /**
     * Minimum gap in milliseconds between ACTION_DOWN and an ACTION_MOVE before a move starts a
     * drag. For example, a move 150 ms after the press gives 150 > 100 and calls onStarDrag.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Time of the last ACTION_DOWN in edit mode; reset to 0 on ACTION_UP or ACTION_CANCEL.
     */
    private long startTime;

    /**
     * Captured from the parent so handlers can find views by adapter position and use its parent
     * as the animation overlay.
     */
    private RecyclerView mRecyclerView;

    public ChannelAdapter(List<ChannelBean> data) {
        super(data);

        // 1: 我的频道标题, 3: 我的频道, 2: 其他频道标题, 4: 其他频道
        addItemType(1, R.layout.item_channel_title);
        addItemType(3, R.layout.item_channel);
        addItemType(2, R.layout.item_channel_title);
        addItemType(4, R.layout.item_channel);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent passed to a RecyclerView adapter is the RecyclerView itself, so the cast
        // holds.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ChannelBean channel) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                // Remembered so a long press on any channel cell can update this header's button
                // text.
                mEditViewHolder = baseViewHolder;
                baseViewHolder.setText(R.id.tv_add_title, channel.name)
                        .setOnClickListener(R.id.tv_compile_channel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button shows "完成" while editing and "编辑" otherwise, so each
                                // tap flips both the mode and the label.
                                if (!mIsEdit) {
                                    startEditMode(true,channel);
                                    baseViewHolder.setText(R.id.tv_compile_channel,"完成");
                                } else {
                                    startEditMode(false,channel);
                                    baseViewHolder.setText(R.id.tv_compile_channel,"编辑");
                                }
                            }
                        });
                break;

            case 3:

                // Delete-icon visibility follows the mode at bind time, so cells scrolled in
                // during edit mode show it; the tag set to true marks the icon as one
                // startEditMode may show.
                baseViewHolder
                        .setVisible(R.id.ivDelete, mIsEdit)
                        .setOnLongClickListener(R.id.rlItemView, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                TextView mTvChannel = (TextView) v.findViewById(R.id.tvChannel);
                                // Fixed channels (id "888" or text "推荐" or "热点") never switch on
                                // edit mode. A drag is still requested for every cell, and
                                // returning true consumes the long press so the click handler does
                                // not also fire.
                                if (!channel.id.equals("888")&&!mTvChannel.getText().toString().equals("推荐") && !mTvChannel.getText().toString().equals("热点")) {
                                    if (!mIsEdit) {
                                        startEditMode(true,channel);
                                        mEditViewHolder.setText(R.id.tv_compile_channel,"完成");
                                    }
                                }

                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(baseViewHolder);
                                }

                                return true;
                            }
                        })
                        .setOnTouchListener(R.id.tvChannel, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // In edit mode a drag starts once a move comes more than
                                // SPACE_TIME after the press. Returning false leaves the event
                                // unconsumed by this listener.
                                if (mIsEdit) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            startTime = System.currentTimeMillis();
                                            break;

                                        case MotionEvent.ACTION_MOVE:
                                            if ((System.currentTimeMillis() - startTime) > SPACE_TIME
                                                    && onChannelDragListener != null) {
                                                onChannelDragListener.onStarDrag(baseViewHolder);
                                            }
                                            break;

                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_CANCEL:
                                            startTime = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                return false;
                            }
                        })
                        .getView(R.id.ivDelete).setTag(true);

                // Fixed channels are drawn red and keep their delete icon hidden even while
                // editing. The else branch resets recycled holders to black.
                if(channel.name.equals("推荐")||channel.name.equals("热点")||channel.id.equals("888")){
                    baseViewHolder.setTextColor(R.id.tvChannel, mContext.getResources().getColor(R.color.tvRed));
                    baseViewHolder.setVisible(R.id.ivDelete, false);
                }else{
                    baseViewHolder.setTextColor(R.id.tvChannel, mContext.getResources().getColor(R.color.tvBlack));

                }



                // Picks the font size from the name length.
                setValue(baseViewHolder,channel);
                baseViewHolder.setText(R.id.tvChannel, channel.name)
                        .setOnClickListener(R.id.rlItemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int currentPosition;
                                int nextPosition;
                                View currentView;
                                View nextView;

                                /**
                                 * 编辑模式下: 把可删除的频道移到其他频道
                                 * 非编辑模式下: 通知显示被点击的频道
                                 */

                                TextView mTvChannel = (TextView) v.findViewById(R.id.tvChannel);
                                if (mIsEdit) {


                                    // Only non-fixed channels can leave the my-channel block; taps
                                    // on fixed channels do nothing in edit mode.
                                    if (!channel.id.equals("888")&&!mTvChannel.getText().toString().equals("热点")&&!mTvChannel.getText().toString().equals("推荐")) {
                                        // 向其他频道移动
                                        //1.其他频道第一个的position
                                        int firstOtherPosition = getOtherFirstPosition();
                                        //2.被点击的position
                                        currentPosition = baseViewHolder.getLayoutPosition();
                                        nextPosition = firstOtherPosition;
                                        nextView = mRecyclerView.getLayoutManager().findViewByPosition(nextPosition);
                                        currentView = mRecyclerView.getLayoutManager().findViewByPosition(currentPosition);
                                        // Takes the animated path only when the target cell is an
                                        // attached child of the RecyclerView; otherwise the item
                                        // moves without animation.
                                        if (mRecyclerView.indexOfChild(nextView) >= 0 && nextPosition != -1) {
                                            // 目标位置可见时带动画移动
                                            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                                            // The cast requires the grid to use a
                                            // GridLayoutManager.
                                            int spanCount = ((GridLayoutManager) manager).getSpanCount();

                                            int nextX = nextView.getLeft();
                                            int nextY = nextView.getTop();


                                            int myChannelSize = getMyChannelSize();
                                            // The count still includes the tapped cell. If it is
                                            // alone in the last row, removing it lifts the header
                                            // and the other block by one row, so the target moves
                                            // up one cell height. For example, with spanCount 4
                                            // and 5 channels, 5 % 4 = 1.
                                            if (myChannelSize % spanCount == 1) {
                                                nextY -= nextView.getHeight();

                                            }

                                            //先把当前View改变类型（RecycleView)
                                            channel.setItemType(4);
                                            if (onChannelDragListener != null) {
                                                // The tapped cell sits before the first other item,
                                                // so removing it shifts that index down by one. For
                                                // example, with the header at 0, my channels at 1–5,
                                                // header 2 at 6 and the first other at 7, tapping 3
                                                // gives (3, 6), which lands right after header 2.
                                                onChannelDragListener.onMoveToOtherChannel(currentPosition, nextPosition -1);
                                            }

                                            // The start view was looked up before the listener
                                            // moved the data.
                                            startAnimation(currentView, nextX, nextY);
                                        } else {
                                            channel.setItemType(4);
                                            // With no other channels the cell goes to the end. For
                                            // example, with 8 items, tapping 3 gives a target of
                                            // 7, the last index after removal.
                                            if(firstOtherPosition == -1){
                                                firstOtherPosition = mData.size();
                                            }
                                            if (onChannelDragListener != null) {
                                                onChannelDragListener.onMoveToOtherChannel(currentPosition, firstOtherPosition-1);
                                            }
                                        }
                                    }

                                } else {
                                    /**
                                     * 通知viewPager显示制定的频道
                                     */
                                    int position = baseViewHolder.getLayoutPosition();
                                    // The type-1 header occupies position 0, so the first my
                                    // channel maps to page index 0.
                                    RxBus.getDefault().post(new ChannelEvent("channel",position - 1));
                                }
                            }
                        });
                break;
            case 2:
                // The other-channel header hides its hide and edit controls, so edit mode is
                // toggled only from the type-1 header.
                baseViewHolder.setText(R.id.tv_add_title, channel.name)
                        .setVisible(R.id.tv_hide, false)
                        .setVisible(R.id.tv_compile_channel, false);

                break;
            case 4:

                setValue(baseViewHolder,channel);
                // Other-channel cells react to taps in both modes and never show a delete icon.
                baseViewHolder.setText(R.id.tvChannel, channel.name)
                        .setVisible(R.id.ivDelete, false)
                        .setVisible(R.id.ivPlus, true)
                        .setOnClickListener(R.id.rlItemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int currentPosition;
                                int nextPosition;
                                View currentView;
                                View nextView;


                                // 向我的频道移动

                                //1.我的频道最后一个的position
                                int lastMyPosition = getMyLastPosition();
                                //2.被点击的position
                                currentPosition = baseViewHolder.getLayoutPosition();
                                nextPosition = lastMyPosition;
                                nextView = mRecyclerView.getLayoutManager().findViewByPosition(nextPosition);
                                currentView = mRecyclerView.getLayoutManager().findViewByPosition(currentPosition);
                                if (mRecyclerView.indexOfChild(nextView) >= 0 && nextPosition != -1) {
                                    // 目标位置可见时带动画移动
                                    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                                    int spanCount = ((GridLayoutManager) manager).getSpanCount();

                                    // The target is the cell just right of the last my channel, in
                                    // the same row.
                                    int nextX = nextView.getLeft() + nextView.getWidth();
                                    int nextY = nextView.getTop();


                                    int myChannelSize = getMyChannelSize();
                                    // When the last row is full, the target is the start of the
                                    // next row. The code takes the cell 3 positions before the
                                    // last one. For example, with spanCount 4 and my channels at
                                    // 1–8, position 5 opens the row 5–8, and the target is its
                                    // left edge and its bottom.
                                    if (myChannelSize % spanCount == 0) {
                                        //最后一行刚好占满，移到下一行开头
                                        View lastFourthView = mRecyclerView.getLayoutManager().findViewByPosition(getMyLastPosition() - 3);
                                        nextX = lastFourthView.getLeft();
                                        nextY = lastFourthView.getTop() + lastFourthView.getHeight();
                                    }

                                    //先把当前View改变类型（RecycleView)
                                    channel.setItemType(3);
                                    if (onChannelDragListener != null) {
                                        // The tapped cell lies after the last my channel, so
                                        // removing it does not shift that index. For example, with
                                        // the last my channel at 8 and a tap on 12, the call is
                                        // (12, 9), right after position 8.
                                        onChannelDragListener.onMoveToMyChannel(currentPosition, nextPosition + 1);
                                    }

                                    startAnimation(currentView, nextX, nextY);
                                } else {
                                    channel.setItemType(3);
                                    // With no my channels the target becomes 1, right after the
                                    // header at position 0.
                                    if(lastMyPosition == -1){
                                        lastMyPosition = 0;
                                    }
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onMoveToMyChannel(currentPosition, lastMyPosition + 1);
                                    }
                                }
                            }
                        });

            default:
                break;
        }


    }

    /**
     * Names of 5 or more characters get size 10, names of exactly 4 get 12 and shorter names get
     * 14, all in the default sp units of setTextSize(float).
     */
    private void setValue(BaseViewHolder baseViewHolder,ChannelBean channel) {
        TextView mTvChannel = (TextView) baseViewHolder.getView(R.id.tvChannel);
        if(channel.name.length()>=5){
            mTvChannel.setTextSize(10);
        }
        else if(channel.name.length()>=4){
            mTvChannel.setTextSize(12);
        }
        else{
            mTvChannel.setTextSize(14);
        }
    }

    private OnChannelDragListener onChannelDragListener;

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    /**
     * 获取我的频道的长度
     */
    public int getMyChannelSize() {
        int myCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            ChannelBean channel = mData.get(i);
            if (channel.getItemType() == 3) {
                myCount++;
            }
        }
        return myCount;
    }

    /**
     * Hides the real cell and slides a bitmap copy by the offset from the cell's left and top to
     * (x, y), both in RecyclerView child coordinates. When the animation ends the copy is removed
     * and the cell is shown again.
     */
    private void startAnimation(View startView, int x, int y) {
        final ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parent, startView);

        TranslateAnimation translateAnimator = getTranslateAnimator(x - startView.getLeft(), y - startView.getTop());
        startView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(translateAnimator);
        translateAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(mirrorView);

                if (startView.getVisibility() == View.INVISIBLE) {
                    startView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 添加镜像视图
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        // Clearing the old cache first ensures the snapshot reflects the cell's current drawing.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        // The bitmap is copied before the cache is disabled.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the view's screen x. The top margin is its screen y relative to the
        // RecyclerView; for example, a cell at screen y 500 in a list at y 200 gets 300.
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        // FrameLayout params are used, so the RecyclerView's parent must accept them.
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    /**
     * 获取位移的动画
     */
    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        // Moves from the view's own position to the absolute offsets; fillAfter holds the copy at
        // the end until onAnimationEnd removes it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetY
        );
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 获取其他频道第一个的位置
     */
    private int getOtherFirstPosition() {
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            ChannelBean channel = mData.get(i);
            if (4 == channel.getItemType()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 获取我的频道最后一个的位置
     */
    private int getMyLastPosition() {
        int position = -1;
        for (int i = mData.size() -1; i > -1; i--) {
            ChannelBean channel = mData.get(i);
            if (3 == channel.getItemType()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 启动编辑模式
     */

    private void startEditMode(boolean isEdit,ChannelBean channel) {

        // Only attached children are updated here. Views bound later take the icon state from
        // convert, which reads mIsEdit. Fixed channels among them are forced red with no icon.
        // These are found by the adapter position of each attached view.
        mIsEdit = isEdit;
        //获取可见的view
        int visibleChildCount = mRecyclerView.getChildCount();
        for (int i=0;i<visibleChildCount;i++){
            View view = mRecyclerView.getChildAt(i);
           ImageView imgEdit = (ImageView) view.findViewById(R.id.ivDelete);
           TextView mTvChannel = (TextView) view.findViewById(R.id.tvChannel);

            if (imgEdit != null) {
                boolean isVis = false;
                if (imgEdit.getTag() == null){
                    isVis = false;
                }else {
                    isVis = (boolean) imgEdit.getTag();
                }
                // INVISIBLE rather than GONE keeps the cell layout unchanged while the icon is
                // off.
                imgEdit.setVisibility(isVis && isEdit ? View.VISIBLE : View.INVISIBLE);

                int pos = mRecyclerView.getChildAdapterPosition(view);
                // A view being removed can report a negative adapter position, so the item lookup
                // is guarded.
                ChannelBean item = (pos >= 0 && pos < mData.size()) ? mData.get(pos) : null;
                if(item != null && item.getItemType() == 3 && (item.name.equals("推荐")||item.name.equals("热点")||item.id.equals("888"))){
                    mTvChannel.setTextColor(mContext.getResources().getColor(R.color.tvRed));
                    imgEdit.setVisibility(View.GONE);
                }
            }
        }
    }

    private void viewColor(){
        //获取可见的view
        int visibleChildCount = mRecyclerView.getChildCount();
        for (int i=0;i<visibleChildCount;i++){
            View view = mRecyclerView.getChildAt(i);
            ImageView imgEdit = (ImageView) view.findViewById(R.id.ivDelete);
            TextView mTvChannel = (TextView) view.findViewById(R.id.tvChannel);
            if (imgEdit != null&&mTvChannel != null) {
                if (mTvChannel.getText().toString().equals("热点")) {
                    mTvChannel.setTextColor(mContext.getResources().getColor(R.color.tvRed));
                    imgEdit.setVisibility(View.GONE);
                }
            }
        }
    }

}
