/*
 * Shows one category of messages as a paged list and lets the user open, multi-select, mark as
 * read and delete them. The category code from the intent picks the title and is sent with every
 * list request. Pages of 20 are fetched and appended to messageList, which the adapter displays
 * directly. Edit state is tracked both by editMode and by whether tvMessageChoice has text, and
 * the tvRight label doubles as a three-way switch between edit, select all and clear all.
 * Selections live both in selectedIds and on each item's checked flag, so resetEditState and
 * exitEditMode are called together to clear both.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.MessageBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.home.adapter.MessageAdapter;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageTypeActivity extends BaseActivity {
    @Bind(R.id.tv_message_choice)
    TextView tvMessageChoice;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.edit_container)
    RelativeLayout editContainer;
    @Bind(R.id.tv_mark_already_read)
    TextView tvMarkAlreadyRead;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Built in setupRecyclerView over messageList itself, so the screen updates by changing that
     * list and calling notifyDataSetChanged.
     */
    private MessageAdapter messageAdapter;
    /**
     * One-based number of the page most recently requested. It is rolled back on failure so that a
     * later load-more asks for the same page again.
     */
    private int pageNo = 1;
    private List<MessageBean.DataBean> messageList = new ArrayList<>();
    private String messageType;
    private boolean editMode;
    /**
     * Set only by enableActionButtons and disableActionButtons. The delete and mark-read buttons
     * are always clickable, and this flag is what makes them do nothing when nothing is selected.
     */
    private boolean hasSelection;
    /**
     * Ids of the checked messages. Because this is a set, selecting the same id twice counts once,
     * so the header count and the comparison with messageList.size() are not inflated.
     */
    private Set<String> selectedIds = new HashSet<>();
    /**
     * Joins the selected ids into the single id request parameter.
     */
    private String separator = ",";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        // Binding must come before applyIntent, which writes to tvTitle, tvRight and
        // tvMessageChoice.
        ButterKnife.bind(this);
        applyIntent(getIntent());
        // The adapter must exist before loadMessages' callback notifies it and before
        // setupListeners attaches its item-child listener.
        setupRecyclerView();
        loadMessages();
        setupListeners();
    }

    private void setupListeners() {
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }

            @Override
            public void onRefresh() {

            }
        });
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CheckBox checkBox = view.findViewById(R.id.check_box);
                // position indexes messageList directly, which works because the adapter was built
                // over this same list.
                MessageBean.DataBean dataBean = messageList.get(position);
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // A per-row delete removes just this message; its id goes out as a
                        // one-element id list.
                        deleteMessages(messageList.get(position).getId());
                        break;
                    case R.id.content:
                        // In edit mode a tap on the row body flips the checkbox by hand, then
                        // copies the new state to the bean so that the rebind from
                        // notifyDataSetChanged shows the same state.
                        if (editMode) {
                            Logger.log("MessageTypeActivity", "content click", null);
                            Logger.log("MessageTypeActivity", "checkbox isChecked" + checkBox.isChecked(), null);
                            checkBox.setChecked(!checkBox.isChecked());
                            dataBean.setChecked(checkBox.isChecked());
                            messageAdapter.notifyDataSetChanged();
                            if (checkBox.isChecked()) {
                                selectedIds.add(dataBean.getId());
                            } else {
                                selectedIds.remove(dataBean.getId());
                            }
                            // Example: with 20 rows loaded and all 20 now selected, the right
                            // button offers clear all; at 19 it offers select all. When the count
                            // drops to zero, the action buttons are greyed and the header goes
                            // back to its prompt.
                            if (selectedIds.size() > 0) {
                                enableActionButtons();
                                tvMessageChoice.setText("已选择" + selectedIds.size() + "条");
                                if (selectedIds.size() == messageList.size()) {
                                    tvRight.setText("取消全选");
                                } else {
                                    tvRight.setText("全选");
                                }
                            } else {
                                disableActionButtons();
                                tvMessageChoice.setText("选择消息");
                            }
                        } else {
                            // Outside edit mode a tap marks just this message read. selectedIds is
                            // empty at that point, which is the case markAsRead's success handler
                            // checks for.
                            markAsRead(messageList.get(position).getId());
                        }
                        break;
                    case R.id.check_box:
                        Logger.log("MessageTypeActivity", "checkbox click", null);
                        Logger.log("MessageTypeActivity", "checkbox isChecked" + checkBox.isChecked(), null);
                        // By the time this click arrives the checkbox has already toggled itself,
                        // so its state is kept as it is and only copied to the bean and the
                        // selection set. The rest mirrors the content branch.
                        checkBox.setChecked(checkBox.isChecked());
                        dataBean.setChecked(checkBox.isChecked());
                        messageAdapter.notifyDataSetChanged();
                        if (checkBox.isChecked()) {
                            selectedIds.add(dataBean.getId());
                        } else {
                            selectedIds.remove(dataBean.getId());
                        }
                        if (selectedIds.size() > 0) {
                            enableActionButtons();
                            tvMessageChoice.setText("已选择" + selectedIds.size() + "条");
                            if (selectedIds.size() == messageList.size()) {
                                tvRight.setText("取消全选");
                            } else {
                                tvRight.setText("全选");
                            }
                        } else {
                            disableActionButtons();
                            tvMessageChoice.setText("选择消息");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Moves to the next page before requesting so that results append after the rows already
     * shown; loadMessages undoes the step on failure.
     */
    private void loadNextPage() {
        pageNo++;
        loadMessages();
    }

    private void setupRecyclerView() {
        messageAdapter = new MessageAdapter(messageList);
        recyclerView.setLinearLayout();
        // The empty layout takes its layout params from the recycler view's parent without being
        // attached to it. The adapter shows it while messageList is empty.
        messageAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setAdapter(messageAdapter);
    }

    private void loadMessages() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "20");
        // type carries the category from the intent, so applyIntent must have run first.
        params.put("type", messageType);
        try {
            HttpClient.get(UrlUtil.buildUrl("https://api.sensorhub.example/api/user/getMessageList", params), new HttpClient.ResultCallback() {
                @Override
                public void onSessionExpired(String message) {
                    hideProgress();
                    handleTokenExpired();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        MessageBean messageBean = new Gson().fromJson(response, MessageBean.class);
                        if (messageBean == null) {
                            // A null parse result, which Gson returns for empty input, is treated
                            // as a parse error. Like every other exit path, it stops the load-more
                            // indicator and hides progress.
                            recyclerView.setPullLoadMoreCompleted();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            hideProgress();
                            return;
                        }
                        if (messageBean.isSuccess()) {
                            List<MessageBean.DataBean> dataList = messageBean.getData();
                            if (dataList != null) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    MessageBean.DataBean dataBean = dataList.get(i);
                                    if (dataBean != null) {
                                        // New items take the current editMode, so a page loaded
                                        // while editing shows checkboxes like the rows already on
                                        // screen.
                                        dataBean.setCanEdit(editMode);
                                    }
                                }
                                // Pages are appended here; only reloadMessages clears the list
                                // first.
                                messageList.addAll(dataList);
                                messageAdapter.notifyDataSetChanged();
                            }
                            recyclerView.setPullLoadMoreCompleted();
                        } else {
                            recyclerView.setPullLoadMoreCompleted();
                            // Undoes the increment from loadNextPage so the next load-more asks
                            // for the same page. Example: page 3 fails, pageNo goes back to 2, and
                            // the next load-more requests 3 again; on page 1 it stays at 1.
                            pageNo = Math.max(1, pageNo - 1);
                            ToastUtil.show(activity, messageBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        recyclerView.setPullLoadMoreCompleted();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    recyclerView.setPullLoadMoreCompleted();
                    // Network failure uses the same rollback as a server-side error.
                    pageNo = Math.max(1, pageNo - 1);
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
            hideProgress();
            recyclerView.setPullLoadMoreCompleted();
            pageNo = Math.max(1, pageNo - 1);
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void applyIntent(Intent intent) {
        messageType = intent.getStringExtra("message_type");
        Logger.log("MessageTypeActivity", "messageType:" + messageType, null);
        // Switching on a null String throws NullPointerException, so the intent must carry a
        // message_type extra. Codes without a case leave the title unchanged.
        switch (messageType) {
            case "1":
                tvTitle.setText(getString(R.string.temp_message));
                break;
            case "4":
                tvTitle.setText(getString(R.string.hum_message));
                break;
            case "3":
                tvTitle.setText(getString(R.string.move_message));
                break;
            case "2":
                tvTitle.setText(getString(R.string.electricity_message));
                break;
            case "9":
                tvTitle.setText(getString(R.string.param_modify_message));
                break;
            default:
                break;
        }
        // Puts the right button in its edit state. onViewClicked compares this label against
        // literal text, so the edit string must equal that switch's first case.
        tvRight.setText(getString(R.string.edit));
        tvRight.setTextColor(getResources().getColor(R.color.text_clicked_color));
        tvRight.setVisibility(View.VISIBLE);
        // The header is visible, but its text stays empty until edit mode starts; onBackPressed
        // reads that emptiness as not editing.
        tvMessageChoice.setVisibility(View.VISIBLE);
    }

    /**
     * Single handler for every bound click. The binder calls it from debounced listeners, and the
     * view id decides the action.
     */
    @OnClick({R.id.iv_back, R.id.tv_message_choice, R.id.tv_right, R.id.tv_delete, R.id.tv_mark_already_read})
    public void onViewClicked(View view) {
        String selectedMessageIds;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_message_choice:
                // The header doubles as a cancel control: onBackPressed leaves edit mode when the
                // header has text and closes the screen otherwise.
                onBackPressed();
                break;
            case R.id.tv_delete:
                // hasSelection keeps this button inert until at least one row has been selected.
                if (hasSelection) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String id : selectedIds) {
                        stringBuilder.append(id).append(separator);
                    }
                    selectedMessageIds = stringBuilder.toString();
                    // Drops the trailing separator. Example: selected ids 7 and 12 build "7,12,"
                    // and send "7,12". The order follows the HashSet, not the list order.
                    String ids = selectedMessageIds.substring(0, selectedMessageIds.length() - 1);
                    Logger.log("MessageTypeActivity", ids, null);
                    deleteMessages(ids);
                }
                break;
            case R.id.tv_mark_already_read:
                if (hasSelection) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String id : selectedIds) {
                        stringBuilder.append(id).append(separator);
                    }
                    selectedMessageIds = stringBuilder.toString();
                    String ids = selectedMessageIds.substring(0, selectedMessageIds.length() - 1);
                    Logger.log("MessageTypeActivity", ids, null);
                    markAsRead(ids);
                }
                break;
            case R.id.tv_right:
                // With nothing loaded there is nothing to edit, and the label stays unchanged.
                if (messageList.isEmpty()) {
                    ToastUtil.show(this, "暂无可操作的信息!");
                    return;
                }
                // Set for every label, so after select all or clear all the screen remains in edit
                // mode.
                editMode = true;
                tvTitle.setVisibility(View.GONE);
                // The current label is the state. Edit enters edit mode, select all checks every
                // row, and clear all unchecks them. resetEditState returns the label to edit.
                switch (tvRight.getText().toString()) {
                    case "编辑":
                        enterEditMode();
                        tvMessageChoice.setText("选择消息");
                        tvRight.setText("全选");
                        editContainer.setVisibility(View.VISIBLE);
                        break;
                    case "全选":
                        for (int i = 0; i < messageList.size(); i++) {
                            MessageBean.DataBean dataBean = messageList.get(i);
                            if (dataBean != null) {
                                dataBean.setChecked(true);
                                // Adding every id makes the selection count equal the list size,
                                // the condition the row handlers use to offer clear all.
                                selectedIds.add(dataBean.getId());
                            }
                        }
                        messageAdapter.notifyDataSetChanged();
                        updateSelectionText();
                        tvRight.setText("取消全选");
                        enableActionButtons();
                        break;
                    case "取消全选":
                        for (int i = 0; i < messageList.size(); i++) {
                            MessageBean.DataBean dataBean = messageList.get(i);
                            if (dataBean != null) {
                                dataBean.setChecked(false);
                            }
                        }
                        // Clearing the set, and not only the bean flags, keeps the header count
                        // and later requests in step with the unchecked rows.
                        selectedIds.clear();
                        messageAdapter.notifyDataSetChanged();
                        updateSelectionText();
                        tvRight.setText("全选");
                        disableActionButtons();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the selected count in the header, or the select prompt when the set is empty. The
     * header must never be empty while editing, because onBackPressed treats empty as not editing.
     */
    private void updateSelectionText() {
        if (selectedIds.size() > 0) {
            tvMessageChoice.setText("已选择" + selectedIds.size() + "条");
        } else {
            tvMessageChoice.setText("选择消息");
        }
    }

    @Override
    public void onBackPressed() {
        // An empty header means not editing, so back leaves the screen. If new messages are
        // pending, MessageActivity is started with a flag; otherwise the caller receives
        // RESULT_OK.
        if (TextUtils.isEmpty(tvMessageChoice.getText())) {
            if (UserSession.getInstance().hasNewMessage()) {
                startActivity(new Intent(this, MessageActivity.class).putExtra("have_new_message", true));
            } else {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        } else {
            // While editing, back cancels editing instead of closing the screen.
            resetEditState();
            exitEditMode();
        }
    }

    /**
     * Shows checkboxes on every loaded row, all unchecked, so each edit session starts from an
     * empty selection.
     */
    private void enterEditMode() {
        for (int i = 0; i < messageList.size(); i++) {
            MessageBean.DataBean dataBean = messageList.get(i);
            if (dataBean != null) {
                dataBean.setCanEdit(true);
                dataBean.setChecked(false);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the checkboxes and clears each row's checked flag. resetEditState clears the matching
     * selectedIds and header, so the two are called as a pair.
     */
    private void exitEditMode() {
        for (int i = 0; i < messageList.size(); i++) {
            MessageBean.DataBean dataBean = messageList.get(i);
            if (dataBean != null) {
                dataBean.setCanEdit(false);
                dataBean.setChecked(false);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Posts one id or a comma-joined list to the update endpoint and, on success, marks the
     * matching rows read locally instead of reloading. Unlike the list load and delete, it shows
     * no progress indicator.
     */
    private void markAsRead(final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", id);
        try {
            HttpClient.postForm("https://api.sensorhub.example/api/user/updateMessage", new HttpClient.ResultCallback() {
                @Override
                public void onSessionExpired(String message) {
                    handleTokenExpired();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        if (baseResult == null) {
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            // An empty selection means the single-row path from a tap outside edit
                            // mode, so only the first row with that id is marked. Otherwise every
                            // selected id is matched against every row.
                            if (selectedIds.size() <= 0) {
                                for (int i = 0; i < messageList.size(); i++) {
                                    MessageBean.DataBean dataBean = messageList.get(i);
                                    if (dataBean.getId().equals(id)) {
                                        dataBean.setRead(true);
                                        break;
                                    }
                                }
                            } else {
                                for (String selectedId : selectedIds) {
                                    for (int i = 0; i < messageList.size(); i++) {
                                        MessageBean.DataBean dataBean = messageList.get(i);
                                        if (dataBean.getId().equals(selectedId)) {
                                            dataBean.setRead(true);
                                        }
                                    }
                                }
                            }
                            // selectedIds is read above before resetEditState clears it; doing
                            // these steps in the other order would leave nothing to mark.
                            resetEditState();
                            exitEditMode();
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                }

                @Override
                public void onFailure(String request, Exception e) {
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException ex) {
            ex.printStackTrace();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * Posts one id or a comma-joined list to the delete endpoint. On success it leaves edit mode
     * and reloads from page 1 instead of removing rows locally.
     */
    private void deleteMessages(String ids) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", ids);
        try {
            HttpClient.postForm("https://api.sensorhub.example/api/user/deleteMessage", new HttpClient.ResultCallback() {
                @Override
                public void onSessionExpired(String message) {
                    hideProgress();
                    handleTokenExpired();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        BaseResult baseResult = new Gson().fromJson(response, BaseResult.class);
                        if (baseResult == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (baseResult.isSuccess()) {
                            resetEditState();
                            exitEditMode();
                            // A reload resets paging, so rows below the deleted ones are fetched
                            // again from the first page.
                            reloadMessages();
                        } else {
                            ToastUtil.show(activity, baseResult.getErrorMsg());
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException ex) {
            ex.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("MessageTypeActivity", "收到通知", null);
        applyIntent(intent);
        resetEditState();
        reloadMessages();
    }

    /**
     * Resets paging and empties the list, notifying the adapter before the request so that old
     * rows do not stay on screen while it runs.
     */
    private void reloadMessages() {
        pageNo = 1;
        messageList.clear();
        messageAdapter.notifyDataSetChanged();
        loadMessages();
    }

    private void resetEditState() {
        editMode = false;
        // An empty header is the signal onBackPressed uses for not editing.
        tvMessageChoice.setText(null);
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        editContainer.setVisibility(View.GONE);
        selectedIds.clear();
        // This also clears hasSelection, so the action buttons go inert together with the emptied
        // selection.
        disableActionButtons();
    }

    /**
     * Only recolors the two action buttons and sets hasSelection; the views themselves stay
     * clickable either way.
     */
    private void enableActionButtons() {
        hasSelection = true;
        tvMarkAlreadyRead.setTextColor(getResources().getColor(R.color.text_clicked_color));
        tvDelete.setTextColor(getResources().getColor(R.color.delete_text_color));
    }

    private void disableActionButtons() {
        hasSelection = false;
        tvMarkAlreadyRead.setTextColor(getResources().getColor(R.color.normal_status_text_color));
        tvDelete.setTextColor(getResources().getColor(R.color.normal_status_text_color));
    }
}
