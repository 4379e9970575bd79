/*
 * Shows the "me" tab: it fills the name and phone from UserSession and routes taps to the nickname
 * editor, password change, group manager and about screens. ButterKnife binds the view fields in
 * onCreateView and clears them in onDestroyView, so they are usable only between those two calls.
 * The nickname editor is opened for a result, and the returned name is only shown on the label.
 */
package com.cyrimex.xingxingll.module.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseFragment;
import com.cyrimex.xingxingll.session.UserSession;

/**
 * 我的: 昵称、手机号,以及修改昵称、修改密码、分组管理、关于我们的入口
 */
public class MainMeFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to recognise the result of the nickname editor launch.
     */
    private static final int REQUEST_NICK_NAME = 1;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    public static MainMeFragment newInstance() {
        return new MainMeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_me, container, false);
        ButterKnife.bind(this, view);

        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.me));
        tvName.setText(UserSession.getInstance().getName());
        tvPhone.setText(UserSession.getInstance().getPhone());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_name, R.id.tv_change_password, R.id.tv_group_manager, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                Intent intent = new Intent(getActivity(), InputActivity.class);
                // The current nickname goes to InputActivity under "into_input_activity". Starting
                // it from the fragment sends the result back to this fragment's onActivityResult.
                intent.putExtra("into_input_activity", tvName.getText().toString());
                startActivityForResult(intent, REQUEST_NICK_NAME);
                break;
            case R.id.tv_change_password:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.tv_group_manager:
                startActivity(new Intent(getActivity(), GroupManagerActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data updates the label, so a cancel keeps the old name.
        // If "nick_name" is missing, getStringExtra gives null and the label turns empty.
        if (requestCode == REQUEST_NICK_NAME && resultCode == Activity.RESULT_OK && data != null) {
            tvName.setText(data.getStringExtra("nick_name"));
        }
    }
}
