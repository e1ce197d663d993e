/*
 * Screen for editing the user's own profile (name, gender, birthday with constellation, job,
 * signature) and a grid of up to eight avatar photos. initLayout binds the views and observes the
 * repository's self-info state, which fills the text views. Clicks on the rows open dialogs, and
 * each dialog writes its result back into those views and enables the save menu item through
 * updateSaveButton. Saving reads the values back from the views, plus the birthday and jobId
 * fields, and passes them to repository.updateUserInfo. The avatar grid is loaded through
 * fetchLogosPhotos. Tapping a photo routes to an avatar editor, and tapping the add cell routes to
 * an album picker whose result is uploaded.
 */
package cn.alveria.module.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.domain.account.AccountState;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.user.UserLogosPhotosModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.mine.widget.JobPickerDialog;
import cn.alveria.module.mine.widget.UserInfoEditDialog;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 编辑个人信息
 */
public class UserInfoEditActivity extends AppBaseActivity {
    /**
     * Decides where a photo picked from the album goes: true sends it to saveAvatar
     * (updateAvatar), false sends it to uploadAvatar. The add-cell click resets it to false right
     * after starting the picker request.
     */
    private boolean replacingAvatar = false;

    private DatePickerDialog birthdayPicker;

    /**
     * Bound to the name row; clicking it opens the name dialog.
     */
    private LinearLayout loadAvatars;
    private LinearLayout ageLayout;
    /**
     * Bound to the gender row, not to the save item; clicking it opens the gender option dialog.
     */
    private LinearLayout enableSaveButton;
    private LinearLayout jobLayout;
    private LinearLayout signatureLayout;
    private TextView nameText;
    private TextView ageText;
    private TextView genderText;
    private TextView constellationText;
    private TextView jobText;
    private ImageView jobImage;
    private TextView signatureText;
    private RecyclerView avatarList;
    private AvatarAdapter avatarAdapter;
    private UserInfoEditDialog editDialog;
    private SafeProgressDialog progressDialog;
    /**
     * These three fields are package-private so they can be assigned from outside the class.
     * initLayout calls repository at once, so repository must be non-null before it runs.
     */
    AccountRepositoryImpl repository;
    AvatarLoader uploader;
    ToastHelper toaster;
    private String userId;
    /**
     * Assigned in onCreateOptionsMenu. updateSaveButton dereferences it, so the menu must exist
     * before any edit callback fires.
     */
    private MenuItem saveMenuItem;
    /**
     * Built as year-month-day with the month 1-based and unpadded, for example 1999-3-7. It stays
     * null until a date passes the age check, and save sends it as it stands.
     */
    private String birthday;
    /**
     * Holds the date captured when the layout was built. It gives the picker's default date and
     * the reference date for the minimum-age check.
     */
    private Calendar calendar;
    /**
     * Starts from the observed state, so saving without touching the job keeps the current one.
     * The picker overwrites it, and the value 11 is shown as no job.
     */
    private int jobId;
    private String jobName;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_user_info_edit);

        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker opens 25 years before today, on the same month and day. For example, if the
        // current year is Y, it opens at Y-25.
        birthdayPicker = new DatePickerDialog(UserInfoEditActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, year - 25, month, day);

        loadAvatars = (LinearLayout) findViewById(AppResources.IdRes.userInfoEditNameLayout);
        ageLayout = (LinearLayout) findViewById(AppResources.IdRes.userInfoEditAgeLayout);
        enableSaveButton = (LinearLayout) findViewById(AppResources.IdRes.userInfoEditGenderLayout);
        jobLayout = (LinearLayout) findViewById(AppResources.IdRes.userInfoEditJobLayout);
        signatureLayout = (LinearLayout) findViewById(AppResources.IdRes.userInfoEditSignatureLayout);

        nameText = (TextView) findViewById(AppResources.IdRes.userInfoEditNameTextView);
        ageText = (TextView) findViewById(AppResources.IdRes.userInfoEditAgeTextView);
        genderText = (TextView) findViewById(AppResources.IdRes.userInfoEditGenderTextView);
        constellationText = (TextView) findViewById(AppResources.IdRes.userInfoEditConstellationTextView);
        jobText = (TextView) findViewById(AppResources.IdRes.userInfoEditJobTextView);
        jobImage = (ImageView) findViewById(AppResources.IdRes.userInfoEditJobImageView);
        signatureText = (TextView) findViewById(AppResources.IdRes.userInfoEditSignatureTextView);
        avatarList = (RecyclerView) findViewById(AppResources.IdRes.personalAvatarRecyclerView);
        // Four columns, so the eight-cell maximum fills two rows.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        avatarList.setLayoutManager(manager);
        avatarAdapter = new AvatarAdapter(this, getImageLoader());
        avatarList.setAdapter(avatarAdapter);

        editDialog = new UserInfoEditDialog(this);
        // Only uploadAvatar shows this dialog. Making it non-cancelable keeps it on screen until
        // the upload callback dismisses it.
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        // The navigation arrow goes through onBackPressed so that result 101 is set on that path
        // too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The repository's self-info stream is observed with this activity as lifecycle owner.
        // Each new AccountState rewrites every profile view, which replaces any edits not yet
        // saved.
        ObservableLiveData
            .fromObservable(repository.getSelfInfoState())
            .observe(UserInfoEditActivity.this, new Observer<AccountState>() {

                @Override
                public void onChanged(AccountState state) {
                    showState(state);

                }

                public void showState(AccountState state) {
                    nameText.setText(state.getName());
                    ageText.setText(state.getAge());
                    // Gender codes are 2 for 女 and 1 for 男; any other value shows 未设置.
                    // onOptionsItemSelected maps the text back the same way, with 未设置 becoming 0.
                    if (state.getGender() == 2) {
                        genderText.setText("女");
                    } else if (state.getGender() == 1) {
                        genderText.setText("男");
                    } else {
                        genderText.setText("未设置");
                    }
                    constellationText.setText(state.getConstellation());
                    jobId = state.getJobId();
                    // Id 11 shows a blank label and a transparent icon instead of a mapped job.
                    if (state.getJobId() == 11) {
                        jobText.setText("");
                        jobImage.setImageDrawable(new ColorDrawable(0));
                    } else {
                        jobText.setText(JobIconMapper.getJobLabel(Integer.valueOf(state.getJobId())));
                        jobImage.setImageResource(JobIconMapper.getJobIcon(state.getJobId()));
                    }
                    signatureText.setText(state.getSignature());
                }
            });
    }

    @Override
    protected void initData() {
        // All five rows share one listener, which tells them apart by view id.
        loadAvatars.setOnClickListener(clickListener);
        ageLayout.setOnClickListener(clickListener);
        enableSaveButton.setOnClickListener(clickListener);
        jobLayout.setOnClickListener(clickListener);
        signatureLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initListeners() {
        // The first avatar load uses refreshAvatars, with the fetch flag false.
        refreshAvatars();
    }

    public void refreshAvatars() {
        // Same fetch as reloadAvatars but with the flag false. On success the whole adapter list
        // is replaced and redrawn; errors are dropped without a message.
        repository.fetchLogosPhotos(false, new Callback<List<UserLogosPhotosModel>>() {

            @Override
            public void onSuccess(List<UserLogosPhotosModel> photos) {
                if (avatarList == null) {
                    return;
                }
                avatarAdapter.setPhotos(photos);
                avatarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
                if (avatarList == null) {
                    return;
                }
            }
        });
    }

    /**
     * Rejects birthdays less than 12 years before the captured date. The picker's month is
     * 0-based, so it compares directly with Calendar.MONTH. Example, with today as year Y, month
     * 5, day 10: Y-12/5/11 is rejected because the day is later, Y-12/5/10 is accepted, Y-13 with
     * any month or day is accepted, and any future year gives a difference below 12 and is
     * rejected.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            if (calendar.get(Calendar.YEAR) - year < 12)
                toaster.showShort("所选年龄不能小于12岁");
            else if (calendar.get(Calendar.YEAR) - year == 12) {
                if (month > calendar.get(Calendar.MONTH))
                    toaster.showShort("所选年龄不能小于12岁");
                else if (month == calendar.get(Calendar.MONTH) && dayOfMonth > calendar.get(Calendar.DATE))
                    toaster.showShort("所选年龄不能小于12岁");
                else {
                    // ageText displays the chosen date itself, not an age. The constellation is
                    // computed from that same date string.
                    birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
                    String constellationName = DateUtils2.getZodiacSign(birthday);
                    ageText.setText(birthday);
                    constellationText.setText(constellationName);
                }
            } else {
                birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
                String constellationName = DateUtils2.getZodiacSign(birthday);
                ageText.setText(birthday);
                constellationText.setText(constellationName);
            }
            // Runs after every date choice, whether it was accepted or rejected.
            updateSaveButton();
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.IdRes.userInfoEditNameLayout) {
                // editDialog is shared with the signature row. So each branch resets single-line
                // mode, length filter, hint, text and the right-button listener; otherwise the
                // previous row's settings would carry over.
                editDialog.getInputView().setSingleLine(true);
                editDialog.getInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                editDialog.setHint("请输入名字");
                final String name = nameText.getText().toString();
                editDialog.getInputView().setText(name);

                if (!TextUtils.isEmpty(name)) {
                    // The selection is posted so it runs after the new text is applied. It is
                    // clamped to 10 because the filter may have cut the text; for example, a
                    // 12-character name becomes 10 characters, and setSelection(12) would be out
                    // of range.
                    editDialog.getInputView().post(new Runnable() {
                        @Override
                        public void run() {
                            int len = Math.min(name.length(), 10);
                            editDialog.getInputView().setSelection(len);
                        }
                    });
                }

                editDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editDialog.dismiss();
                        // A name that is only whitespace is rejected with a toast, but the dialog
                        // is already dismissed and the save item is still enabled. An accepted
                        // name is stored untrimmed.
                        if (editDialog.getText().trim().length() != 0) {
                            nameText.setText(editDialog.getText());
                        } else {
                            toaster.showShort("名称不能为空");
                        }
                        updateSaveButton();
                    }
                });
                editDialog.show();
            }

            if (v.getId() == AppResources.IdRes.userInfoEditAgeLayout) {
                // The same picker instance is reused, so it reopens on the last date chosen.
                birthdayPicker.show();
            }

            if (v.getId() == AppResources.IdRes.userInfoEditGenderLayout) {
                CenterOptionDialog dialog = DialogFactory.createOptionDialog(UserInfoEditActivity.this);
                // Position 0 is 男 and 1 is 女; any other position changes nothing.
                dialog.setOptions(new String[]{"男", "女"});
                dialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (position == 0) {
                            genderText.setText("男");
                            updateSaveButton();
                        } else if (position == 1) {
                            genderText.setText("女");
                            updateSaveButton();
                        }
                    }
                });
                dialog.show();
            }

            if (v.getId() == AppResources.IdRes.userInfoEditJobLayout) {
                // A new picker is built on each click, so it keeps no earlier selection.
                final JobPickerDialog dialog = new JobPickerDialog(UserInfoEditActivity.this);
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        jobId = dialog.getSelectedJob();
                        // The label and the icon are decided separately: the label by job id 11,
                        // the icon by getSelectedJobIcon returning 1000, which clears it to
                        // transparent.
                        if (jobId == 11) {
                            jobName = "";
                            jobText.setText("");
                        } else {
                            jobName = dialog.getSelectedJobName();
                            jobText.setText(jobName);
                        }
                        if (dialog.getSelectedJobIcon() != 1000) {
                            jobImage.setImageResource(dialog.getSelectedJobIcon());
                        } else {
                            jobImage.setImageDrawable(new ColorDrawable(0));
                        }
                        updateSaveButton();
                    }
                });
                dialog.show();
            }

            if (v.getId() == AppResources.IdRes.userInfoEditSignatureLayout) {
                editDialog.getInputView().setSingleLine(false);
                // The signature allows multiple lines and up to 23 characters. Unlike the name, an
                // empty signature is accepted when confirmed.
                editDialog.getInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                editDialog.setHint("请输入个性签名");
                final String signature = signatureText.getText().toString();
                editDialog.getInputView().setText(signature);

                if (!TextUtils.isEmpty(signature)) {
                    editDialog.getInputView().post(new Runnable() {
                        @Override
                        public void run() {
                            // the length filter may have cut the text, so the cursor stays within it
                            editDialog.getInputView().setSelection(Math.min(signature.length(), 23));
                        }
                    });
                }

                editDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editDialog.dismiss();
                        signatureText.setText(editDialog.getText());
                        updateSaveButton();
                    }
                });
                editDialog.show();
            }
        }
    };

    /**
     * Shows the photos first and then one add cell, with at most eight cells. View type 0 is a
     * photo and view type 1 is the add cell.
     */
    private class AvatarAdapter extends RecyclerView.Adapter {
        ImageLoader imageLoader;
        List<UserLogosPhotosModel> photos;
        private LayoutInflater inflater;

        public AvatarAdapter(Context context, ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            this.inflater = LayoutInflater.from(context);
        }

        public void setPhotos(List<UserLogosPhotosModel> photos) {
            this.photos = photos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Inflated with a null parent, so the item root's layout attributes do not come
                // from the RecyclerView.
                return new AvatarHolder(inflater.inflate(AppResources.LayoutRes.user_info_avatar_item, null));
            } else {
                return new AddAvatarHolder(inflater.inflate(AppResources.LayoutRes.user_info_add_avatar_item, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof AvatarHolder) {
                imageLoader.display(photos.get(position).getLogoThumb(), ((AvatarHolder) holder).avatarImage);
                // Only the first photo gets the checked marker.
                if (position == 0) {
                    ((AvatarHolder) holder).checkedImage.setVisibility(View.VISIBLE);
                } else {
                    ((AvatarHolder) holder).checkedImage.setVisibility(View.GONE);
                }
                ((AvatarHolder) holder).avatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the bound index as POSITION to the avatar editor route. Errors
                        // from the route are ignored.
                        Router.getInstance()
                            .createRequest("/userAvatarEdit")
                            .put("POSITION", position)
                            .start(UserInfoEditActivity.this, new RouteCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (result instanceof ActivityResult) {
                                        // Both lists are refetched only when the returned result
                                        // code is 1501: first with false, then with true.
                                        if (((ActivityResult) result).getResultCode() == 1501) {
                                            refreshAvatars();
                                            reloadAvatars();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                }
                            });
                    }
                });
            } else if (holder instanceof AddAvatarHolder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the album with the camera enabled, single choice, a default crop
                        // config and the title 添加头像.
                        Router.getInstance()
                            .createRequest("/album")
                            .put("ARG_ENABLE_CAMERA", true)
                            .put("ARG_ENABLE_MULTICHOICE", false)
                            .put("ARG_CROP_IMG_CONFIG", new CropRect.Builder().build())
                            .put("ARG_TITLE", "添加头像")
                            .start(UserInfoEditActivity.this, new RouteCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (result instanceof ActivityResult) {
                                        ActivityResult ar = (ActivityResult) result;
                                        // The result code is compared with Activity.RESULT_OK.
                                        if (ar.getResultCode() == Activity.RESULT_OK) {
                                            Intent data = ar.getData();
                                            // Takes only the first item of RESULT_PHOTO_LIST and
                                            // its URI path. This needs a non-null intent and a
                                            // non-empty list.
                                            String path = ((MediaItem) data.getParcelableArrayListExtra("RESULT_PHOTO_LIST")
                                                .get(0)).getUri().getPath();
                                            if (replacingAvatar) {
                                                saveAvatar(path);
                                            } else {
                                                uploadAvatar(path);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                }
                            });
                        // Runs as soon as the request is started, not when the result comes back.
                        replacingAvatar = false;
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the photo count are photos; the next position is the add cell.
            return photos != null && photos.size() > position ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // No list gives 1 (the add cell only). Three photos give 4. Seven photos give 8,
            // including the add cell. Eight or more photos give 8 with no add cell.
            return photos != null ? photos.size() >= 8 ? 8 : photos.size() + 1 : 1;
        }

        class AvatarHolder extends RecyclerView.ViewHolder {
            private ImageView avatarImage;
            private ImageView checkedImage;

            private AvatarHolder(View itemView) {
                super(itemView);
                avatarImage = (ImageView) itemView.findViewById(AppResources.IdRes.userInfoAvatar);
                checkedImage = (ImageView) itemView.findViewById(AppResources.IdRes.imgchoosedview);
            }
        }

        class AddAvatarHolder extends RecyclerView.ViewHolder {
            public AddAvatarHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Unlike uploadAvatar, this shows no progress dialog. On success the grid is refetched with
     * the flag true, and errors are shown through ErrorHandler.
     */
    void saveAvatar(String path) {
        uploader.updateAvatar(userId, path, false, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (avatarList == null) {
                    return;
                }
                reloadAvatars();
            }

            @Override
            public void onError(Throwable error) {
                if (avatarList == null) {
                    return;
                }
                ErrorHandler.showError(error);
            }
        });
    }

    /**
     * The progress dialog is shown before the call and dismissed on both success and error, unless
     * avatarList is null.
     */
    void uploadAvatar(String path) {
        progressDialog.show();
        uploader.loadAvatar(path, false, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (avatarList == null) {
                    return;
                }
                progressDialog.dismiss();
                reloadAvatars();
            }

            @Override
            public void onError(Throwable error) {
                if (avatarList == null) {
                    return;
                }
                progressDialog.dismiss();
                ErrorHandler.showError(error);
            }
        });
    }

    /**
     * Refetches the photo list with the flag true and replaces the adapter contents. Unlike
     * refreshAvatars, it shows errors.
     */
    void reloadAvatars() {
        repository.fetchLogosPhotos(true, new Callback<List<UserLogosPhotosModel>>() {
            @Override
            public void onSuccess(List<UserLogosPhotosModel> photos) {
                if (avatarList == null) {
                    return;
                }
                avatarAdapter.setPhotos(photos);
                avatarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
                if (avatarList == null) {
                    return;
                }
                ErrorHandler.showError(error);
            }
        });
    }

    /**
     * The save item starts grey and disabled. updateSaveButton turns it black and enables it on
     * the first edit.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_user_info_edit, menu);
        saveMenuItem = menu.findItem(AppResources.IdRes.user_info_edit_action_save);
        SpannableString spannableString = new SpannableString("保存");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.Color2.common_grey));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
        saveMenuItem.setTitle(spannableString);
        saveMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.IdRes.user_info_edit_action_save) {
            int gender = 0;
            if (genderText.getText().equals("女")) {
                gender = 2;
            } else if (genderText.getText().equals("男")) {
                gender = 1;
            }
            // Sends the name and signature text, the mapped gender, the birthday (null if no date
            // was accepted) and jobId, with two null arguments.
            repository.updateUserInfo(nameText.getText().toString(),
                gender,
                birthday,
                signatureText.getText().toString(),
                jobId,
                null,
                null,
                new Callback<UserSelfInfoModel>() {
                    @Override
                    public void onSuccess(UserSelfInfoModel userSelfInfoModel) {
                        if (avatarList == null) {
                            return;
                        }
                        // A positive score adds a custom toast suffix; for example, a score of 5
                        // shows +5.
                        if (userSelfInfoModel.getEmpiricalScore() > 0) {
                            toaster.showCustom("修改成功", "+" + userSelfInfoModel.getEmpiricalScore());
                        } else {
                            toaster.showShort("修改成功");
                        }
                        // Triggers a self-info refresh with no result handling, then closes the
                        // screen.
                        repository.refreshSelfInfo().subscribe();
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (avatarList == null) {
                            return;
                        }
                        ErrorHandler.showError(error);
                    }
                });
            // Result 101 is set as soon as the request is sent, before any response, and it is the
            // same code that the back path sets.
            setResult(101);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(101);
        super.onBackPressed();
    }

    /**
     * Has an effect only once: after the item is enabled, later calls do nothing. The item is
     * never disabled again.
     */
    private void updateSaveButton() {
        if (!saveMenuItem.isEnabled()) {
            SpannableString spannableString = new SpannableString("保存");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.Color2.black));
            spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
            saveMenuItem.setTitle(spannableString);
            saveMenuItem.setEnabled(true);
        }
    }
}
