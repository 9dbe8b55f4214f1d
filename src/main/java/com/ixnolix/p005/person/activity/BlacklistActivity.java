/*
 * Lists blocked users and lets the user unblock them, either several at once through a toolbar
 * selection mode or one at a time from a long-press dialog. BlacklistPresenter loads the list at
 * start-up. Both unblock paths send comma-joined uids and matching adapter positions to
 * cancelBlacks, and the success callback removes those positions from the adapter. Three menu
 * items work as a small state machine: relieve enters selection mode, the checked count switches
 * between cancel and confirm, and cancel or a successful unblock return to relieve. The adapter
 * reports list size and checked count back through the listener methods.
 */
package com.ixnolix.p005.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.adapter.BlacklistAdapter;
import com.ixnolix.p005.person.api.model.BlacksVo;
import com.ixnolix.p005.person.api.presenter.BlacklistPresenter;
import com.ixnolix.p005.person.api.views.IBlacklistView;

import java.util.List;

/**
 * Activity Of Blacklist
 */
public class BlacklistActivity extends BaseActivity implements IBlacklistView,
        BlacklistAdapter.OnItemDeleteListener {

    // 解除按钮
    private MenuItem mJiechuMenuItem = null;
    // 确定按钮
    private MenuItem mOkMenuItem = null;
    // 取消确定按钮
    private MenuItem mCancelMenuItem = null;
    private BlacklistPresenter presenter = null;
    private BlacklistAdapter adapter = null;
    private RecyclerView mListNrv = null;
    // 无数据提示
    private LinearLayout mHintNoDataTv = null;


    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlacklistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        super.initToolbar(R.string.text_person_15, true);

        mListNrv = (RecyclerView) findView(R.id.rv_list);
        mListNrv.setLayoutManager(new LinearLayoutManager(this));
        // This activity is handed to the adapter as its listener too, so adapter changes come back
        // through onListChanged and onCheckedChanged.
        mListNrv.setAdapter(adapter = new BlacklistAdapter(this, this));
        mHintNoDataTv = (LinearLayout) findView(R.id.hint_no_data);
        ProgressMaker.showProgressDialog(this);
        presenter = new BlacklistPresenter(this);
        presenter.getList(this);
    }

    /**
     * <li>功能注释：</li> 解除黑名单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_black_list, menu);
        mJiechuMenuItem = menu.findItem(R.id.id_action_relieve);
        mOkMenuItem = menu.findItem(R.id.id_action_delete);
        mCancelMenuItem = menu.findItem(R.id.id_action_cancel);
        // The menu may be inflated after the list has loaded, so enabled state is applied here as
        // well as from onListChanged.
        reset();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_action_relieve) {
            // When the list is empty the tap is consumed without entering selection mode.
            if (adapter == null || adapter.getItemCount() == 0)
                return true;
            // Selection mode starts with only cancel visible; confirm appears once
            // onCheckedChanged reports a checked row.
            mJiechuMenuItem.setVisible(false);
            mOkMenuItem.setVisible(false);
            mCancelMenuItem.setVisible(true);
            adapter.isCheckedBoxShow(true);
            return false;
        } else if (item.getItemId() == R.id.id_action_delete) {
            String uids = "";
            String posi = "";
            // walk from the end so the collected positions are in descending order
            for (int i = adapter.getItemCount(); i > 0; i--) {
                // i - 1 turns the count into a zero-based row index. For example, with three rows
                // where rows 0 and 2 are checked, uids lists row 2's uid and then row 0's, and
                // posi becomes "2,0".
                BlacksVo vo = adapter.getList().get(i - 1);
                if (vo.isChecked()) {
                    if (!StringUtil.isEmpty(uids)) {
                        uids += ",";
                        posi += ",";
                    }
                    uids += vo.getUid();
                    posi += (i - 1) + "";
                }
            }
            // If no row is checked, no request is sent and the menu stays as it is.
            if (!StringUtil.isEmpty(uids)) {
                ProgressMaker.showProgressDialog(this);
                presenter.cancelBlacks(this, uids, posi);
            }
            return false;
        } else if (item.getItemId() == R.id.id_action_cancel) {
            // Cancel leaves selection mode and clears every check flag, so the next selection
            // starts empty.
            mJiechuMenuItem.setVisible(true);
            mOkMenuItem.setVisible(false);
            mCancelMenuItem.setVisible(false);
            adapter.isCheckedBoxShow(false);
            for (BlacksVo vo : adapter.getList()) {
                vo.setChecked(false);
            }
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * <li>功能描述：</li>重置黑名单状态
     *
     */
    private void reset() {
        // Each item is null-checked because the adapter can report list changes before the menu
        // exists. All three items are disabled while the list is empty.
        if (mJiechuMenuItem != null) {
            mJiechuMenuItem.setEnabled(adapter.getItemCount() > 0);
        }
        if (mOkMenuItem != null) {
            mOkMenuItem.setEnabled(adapter.getItemCount() > 0);
        }
        if (mCancelMenuItem != null) {
            mCancelMenuItem.setEnabled(adapter.getItemCount() > 0);
        }
    }

    @Override
    public void getListSuccess(List<BlacksVo> list) {
        ProgressMaker.dismissProgressDialog();
        adapter.setList(list);
    }

    @Override
    public void cancelBlacksSuccess(String msg, String position) {
        if (!StringUtil.isEmpty(position)) {
            for (String s : position.split(",")) {
                if (!StringUtil.isEmpty(s)) {
                    // Rows are removed in the order they were joined. The confirm path builds that
                    // order highest first, so each removal leaves the lower indices valid. With
                    // "2,0", row 2 goes first and row 0 is still row 0; removing 0 first would
                    // shift the old row 2 to index 1.
                    adapter.removeOneItem(Integer.valueOf(s));
                }
            }
        }
        // After any successful unblock, including the single long-press one, the toolbar returns
        // to the relieve state and the checkboxes are hidden.
        mJiechuMenuItem.setVisible(true);
        mOkMenuItem.setVisible(false);
        mCancelMenuItem.setVisible(false);
        adapter.isCheckedBoxShow(false);
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void doFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }

    /**
     * <li>功能描述：
     * <li> 黑名单列表有变化时调用
     *
     */
    @Override
    public void onListChanged(int num) {
        // 若黑名单人数为0，则显示暂无数据Textview
        mHintNoDataTv.setVisibility(num > 0 ? View.GONE : View.VISIBLE);
        // Recomputes whether the menu items are enabled for the new list size.
        reset();
    }

    /**
     * <li>功能描述：复选时改变toolbar上按钮的显示状态</li>
     *
     */
    @Override
    public void onCheckedChanged(int num) {
        // With zero checked, the user stays in selection mode with only cancel visible; any
        // positive count shows confirm instead. A negative count changes nothing.
        if (num == 0) {
            mJiechuMenuItem.setVisible(false);
            mOkMenuItem.setVisible(false);
            mCancelMenuItem.setVisible(true);

        } else if (num >= 1) {
            mJiechuMenuItem.setVisible(false);
            mOkMenuItem.setVisible(true);
            mCancelMenuItem.setVisible(false);
        }
    }

    @Override
    public void onItemLongClick(final int position, final BlacksVo data) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addItem(StringUtil.format(this, R.string.text_person_20, data.getNick_name()), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                ProgressMaker.showProgressDialog(BlacklistActivity.this);
                // A single unblock reuses the batch request with one uid and its position, so
                // cancelBlacksSuccess removes just that row.
                presenter.cancelBlacks(BlacklistActivity.this, data.getUid(), position + "");
            }
        });
        dialog.show();
    }
}
