/*
 * Fills the user centre page with the user's name, device count and avatar, and wires its menu
 * rows to other screens. initViews first binds whatever user UserStorage holds, then every
 * onResume fetches the user from the server, stores its group id and the user, and binds again.
 * bindUser also sets most click listeners and shows or hides rows by the application's show status
 * flags, so those rows respond only after a non-null user has been bound.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.DetailPageBinding;
import app.session.AgreementConfig;
import app.session.UserStorage;
import app.util2.RxSchedulers;

import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.activity.FileManagerActivity;
import com.elreno.cloud.activity.WebViewActivity;
import com.elreno.cloud.fragment.BaseBindingFragment;
import com.elreno.cloud.model.UserModel;
import com.elreno.cloud.pay.OrderListActivity;
import com.elreno.cloud.user.AboutActivity;
import com.elreno.cloud.user.AccountActivity;
import com.elreno.cloud.user.ContactActivity;
import com.elreno.cloud.user.SettingActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import di.ApiClient;

import net.sydalor.ApiObserver;
import api.ApiService;

import image.ImageLoader;

import transform.CornerTransform;

public class UserCenterFragment extends BaseBindingFragment<DetailPageBinding> {


    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page refetches the user.
        loadData();
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        binding = DetailPageBinding.inflate(inflater, parent, false);
    }

    String avatarUrl = "https://static.example/img/user.d3bfbec0.png";

    @Override
    public void loadData() {
        ApiClient.instance.create(ApiService.class).getUserInfo().compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<UserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(UserModel userModel) {
                // The group id goes to the application before the user is saved and shown.
                CloudApplication.getInstance().setGroupId(userModel.getGId());
                UserStorage.getInstance().saveUser(userModel);
                bindUser(userModel);
            }

            // On failure the page keeps whatever the stored user put there.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void initViews() {
        // Shows the stored user at once, before the request answers; if none is stored, bindUser
        // returns and only the two listeners below are set.
        UserModel userModel = UserStorage.getInstance().loadUser();
        bindUser(userModel);
        // Later replaced by bindUser with openProfileAccount, which opens the same
        // AccountActivity.
        binding.iconFourth.setOnClickListener(this::openAccountPage);
        binding.iconFifth.setOnClickListener(this::openSettingsPage);
    }

    private void openAccountPage(View view) {
        startActivity(new Intent(context, AccountActivity.class));
    }

    /**
     * 帮助页
     */
    private void openHelpPage(View view) {
        WebViewActivity.launcher.launch(context, AgreementConfig.getHelp(), getString(R.string.help_feedback));
    }

    /**
     * 联系我们
     */
    private void openContactPage(View view) {
        startActivity(new Intent(context, ContactActivity.class));
    }


    private void openSettingsPage(View view) {
        startActivity(new Intent(context, SettingActivity.class));
    }

    private void openProfileAccount(View view) {
        startActivity(new Intent(context, AccountActivity.class));
    }

    private void openFileManager(View view) {
        Intent intent = new Intent(context, FileManagerActivity.class);
        context.startActivity(intent);
    }


    private void openAboutPage(View view) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private void openOrderList(View view) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 隐私协议
     */
    private void openPrivacyPage(View view) {
        WebViewActivity.launcher.launch(context, AgreementConfig.getPrivacyPolicy(), getString(R.string.app_title_privacy_policy));
    }

    /**
     * 访问用户协议
     */
    private void openAgreementPage(View view) {
        WebViewActivity.launcher.launch(context, AgreementConfig.getUserAgreement(), getString(R.string.app_title_user_agreement));
    }

    private void bindUser(UserModel userModel) {
        if (userModel == null) return;
        // Falls back to the mobile number when the user name is null or empty.
        binding.textEighth.setText(TextUtils.isEmpty(userModel.getUserName()) ? userModel.getMobile() : userModel.getUserName());
        // The device number is placed into the device_lable string resource through String.format.
        binding.textFourth.setText(String.format(getString(R.string.device_lable), userModel.getDeviceNumber()));
        // Overwrites the field's starting value, so after the first bind it holds the server's
        // avatar even when that is empty.
        avatarUrl = userModel.getHeadPortrait();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // A remote avatar shows head4 while loading; the else branch loads head4 itself, and
            // both pass through CornerTransform.
            ImageLoader.with(context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.head4)
                    .transform(new CornerTransform(true))
                    .into(binding.iconThird);
        } else {
            ImageLoader.with(context)
                    .load(R.drawable.head4)
                    .transform(new CornerTransform(true))
                    .into(binding.iconThird);
        }
        // Listeners are set again on every bind; each call replaces the earlier listener on the
        // same view.
        binding.iconFourth.setOnClickListener(this::openProfileAccount);
        binding.textSixth.setOnClickListener(this::openFileManager);

        binding.textFirst.setOnClickListener(this::openAboutPage);

        binding.textNinth.setOnClickListener(this::openOrderList);
        binding.textSeventh.setOnClickListener(this::openHelpPage);
        binding.textThird.setOnClickListener(this::openContactPage);
        binding.textSecond.setOnClickListener(this::openPrivacyPage);
        binding.textFifth.setOnClickListener(this::openAgreementPage);
        // This one flag shows or hides the bottom divider, the privacy row and its two icons
        // together, and GONE also removes their space from the layout.
        if (CloudApplication.getInstance().getShowStatus().getActivity()) {
            binding.dividerBottom.setVisibility(View.VISIBLE);
            binding.iconFirst.setVisibility(View.VISIBLE);
            binding.textSecond.setVisibility(View.VISIBLE);
            binding.iconSecond.setVisibility(View.VISIBLE);
        } else {
            binding.dividerBottom.setVisibility(View.GONE);
            binding.iconFirst.setVisibility(View.GONE);
            binding.textSecond.setVisibility(View.GONE);
            binding.iconSecond.setVisibility(View.GONE);
        }
        if (CloudApplication.getInstance().getShowStatus().getCouponCode()) {
            binding.dividerTop.setVisibility(View.VISIBLE);
        } else {
            binding.dividerTop.setVisibility(View.GONE);
        }
        if (CloudApplication.getInstance().getShowStatus().getFileUpload()) {
            binding.dividerTop.setVisibility(View.VISIBLE);
        } else {
            binding.dividerTop.setVisibility(View.GONE);
        }

    }
}
