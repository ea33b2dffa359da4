/*
 * Runs the task hall screen. onCreate inflates the layout, wires the close control, may show an
 * invitation-reward dialog, then places HomeTaskFragment into fra_task and asks FunctionManage for
 * its "TaskHall" invitation dialog. Callers enter through startTaskActivity, which stores the
 * reward string under the "newUserReward" extra that onCreate reads back. The activity passes
 * itself to CheckDoubleClickListener as the OnCheckDoubleClick handler, and onCheckDoubleClick
 * finishes the screen for rl_close.
 */
package com.telnono.quanmin.app.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.HomeTaskFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.TaskInvitationFragmentDialog;

public class TaskTopNewActivity extends BaseActivity implements OnCheckDoubleClick {

    private RelativeLayout mRlClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_new);
        setTitle("任务大厅");
        // This must run after setContentView, because findViewById only finds views once the
        // layout has been inflated.
        initFindView();
        String newUserReward = getIntent().getStringExtra("newUserReward");
        // The dialog appears only for a non-empty reward other than "0". For example, a missing
        // extra (null), "" or "0" skips it, while "5" shows it.
        if (newUserReward != null && !TextUtils.isEmpty(newUserReward) && !newUserReward.equals("0")) {
            //邀请有赏
            TaskInvitationFragmentDialog.newInstance(newUserReward).show(getFragmentManager(), "TaskInvitationDialog");
        }

        showFragment(HomeTaskFragment.newInstance(), R.id.fra_task);
        FunctionManage.showInvitationDialg(this, "TaskHall");


    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mRlClose = (RelativeLayout) findViewById(R.id.rl_close);
        mRlClose.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            // rl_close is the only view registered with the listener, so it is the only id handled
            // here.
            case R.id.rl_close:
                finish();
                break;
        }
    }

    /**
     * The extra key must match the one onCreate reads, or the reward dialog never appears.
     */
    public static void startTaskActivity(Context context,String newUserReward){
        Intent in = new Intent(context, TaskTopNewActivity.class);
        in.putExtra("newUserReward",newUserReward);
        context.startActivity(in);
    }
}
