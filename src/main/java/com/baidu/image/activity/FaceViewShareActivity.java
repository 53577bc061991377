/*
 * Shows the result of a face change: the produced image, optionally the original photo, a random
 * score with a type-specific heading, and four share targets. The score, the shared flag and
 * FaceShareHelper's share model are written to the saved state, so a recreated screen restores
 * them. Each share button sets shared and calls the helper with a target code from 1 to 4. shared
 * then decides whether back closes the screen at once or asks for confirmation, and whether the
 * done button is shown on resume.
 */
package com.baidu.image.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.model.ShareModel;
import com.baidu.image.presenter.FaceShareHelper;
import com.baidu.image.stats.pages.FaceuPageNames;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;
import com.facebook.drawee.generic.RoundingParams;

import java.util.Random;

public class FaceViewShareActivity extends AppBaseActivity implements View.OnClickListener {

    DynamicHeightImageView shareImage;
    BIImageView sourceImage;
    String savedImagePath;
    String originImagePath;
    View weiboButton;
    View qqButton;
    View weixinButton;
    View pyqButton;
    TextView titleView;
    TextView scoreView;
    TextView subtitleView;
    ImageView tostTypeIcon;
    TextView doneButton;
    int score;
    FaceUModel faceModel;
    FaceShareHelper sharePresenter;
    Random random = new Random();
    /**
     * Becomes true on the first share tap and is kept across recreation.
     */
    boolean shared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_share);
        ShareModel model;
        // nextInt(100) gives 0 to 99; on recreation it is replaced by the saved score, so the
        // number shown does not change.
        score = random.nextInt(100);
        if (savedInstanceState != null) {
            score = savedInstanceState.getInt("face_save_data_score");
            model = savedInstanceState.getParcelable("face_save_data_model");
            shared = savedInstanceState.getBoolean("face_save_data_share_flag");
        } else {
            // On a fresh start the helper gets no model to restore.
            model = null;
        }
        shareImage = (DynamicHeightImageView) findViewById(R.id.share_img_iv);
        sourceImage = (BIImageView) findViewById(R.id.share_img_source);
        savedImagePath = getIntent().getStringExtra("face_save_img");
        originImagePath = getIntent().getStringExtra("face_save_origin_img");
        // The intent must carry this model, because updateHeader and setupImages read its type
        // without a null check.
        faceModel = getIntent().getParcelableExtra("face_save_mode");
        weiboButton = findViewById(R.id.weibo_share_iv);
        qqButton = findViewById(R.id.qq_share_iv);
        weixinButton = findViewById(R.id.weixin_share_iv);
        pyqButton = findViewById(R.id.pyq_share_iv);
        titleView = (TextView) findViewById(R.id.text_title1);
        scoreView = (TextView) findViewById(R.id.text_title2);
        tostTypeIcon = (ImageView) findViewById(R.id.home_tost_type);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "face.otf");
        scoreView.setTypeface(typeFace);
        // Concatenating with an empty string turns the int into text; setText with a bare int
        // would treat it as a resource id.
        scoreView.setText("" + score);
        subtitleView = (TextView) findViewById(R.id.text_subtitle);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        pyqButton.setOnClickListener(this);
        updateHeader(faceModel.getType(), score);
        setupImages();
        // doneButton is assigned inside setupImages, so setupImages must run before the helper is
        // built, or the helper would receive null.
        sharePresenter = new FaceShareHelper(this, doneButton);
        sharePresenter.restore(model);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("face_save_data_score", score);
        outState.putBoolean("face_save_data_share_flag", shared);
        outState.putParcelable("face_save_data_model",sharePresenter.getShareModel());
        super.onSaveInstanceState(outState);
    }

    private void updateHeader(int actionType, int score) {
        titleView.setText(ShareImageUtils.getFaceChangeComment(this, faceModel));
        subtitleView.setText(ShareImageUtils.getFaceChangeName(this, actionType, score));
        tostTypeIcon.setImageResource(ShareImageUtils.getFaceStarIcon(this, actionType));
    }

    private void setupImages() {
        shareImage.setHeightRatio(1.0);
        ImageLoaderFacade.displayImage("file://" + savedImagePath, shareImage);
        // The original photo is shown only when a path was given and the face type is not 2.
        if (!TextUtils.isEmpty(originImagePath) && faceModel.getType() != 2) {
            sourceImage.getHierarchy().getRoundingParams();
            // Zero corner radius keeps square corners while adding a 2px white border.
            RoundingParams param = RoundingParams.fromCornersRadius(0);
            param.setBorder(getResources().getColor(R.color.white), 2);
            sourceImage.getHierarchy().setRoundingParams(param);
            ImageLoaderFacade.displayImage("file://" + originImagePath, sourceImage);
            sourceImage.setVisibility(View.VISIBLE);
        } else {
            sourceImage.setVisibility(View.GONE);
        }
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.str_face_share_title);
        doneButton = (TextView) findViewById(R.id.title_done);
        doneButton.setText(R.string.face_change_active_text);
        doneButton.setOnClickListener(new FaceShareExitClickListener(this));
        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(new FaceShareBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Before any share, back asks for confirmation instead of leaving at once.
        if (shared) {
            finish();
        } else {
            final BIConfirmDialog nvConfirmDialog = new BIConfirmDialog(this);
            nvConfirmDialog.setMessage(R.string.drop_upload_prompt);
            nvConfirmDialog.setListener(new FaceShareConfirmListener(this, nvConfirmDialog));
            nvConfirmDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The done button appears on resume once a share has been started, for example when the
        // user comes back from the share target.
        if (shared) {
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // shared is set before the switch, so any click routed here counts, even one that matches
        // no case.
        shared = true;
        switch (v.getId()) {
            case R.id.weibo_share_iv:
                StatUtil.onEvent(this, FaceuPageNames.PAGE_NAME,
                        "faceuWeibo");
                // Target codes are 1 for Weibo, 2 for QQ, 3 for WeChat and 4 for WeChat moments.
                sharePresenter.share(savedImagePath, originImagePath, faceModel, score, 1);
                break;
            case R.id.qq_share_iv:
                StatUtil.onEvent(this, FaceuPageNames.PAGE_NAME,
                        "faceuQQ");
                sharePresenter.share(savedImagePath, originImagePath, faceModel, score, 2);
                break;
            case R.id.weixin_share_iv:
                StatUtil.onEvent(this, FaceuPageNames.PAGE_NAME,
                        "faceuWechat");
                sharePresenter.share(savedImagePath, originImagePath, faceModel, score, 3);
                break;
            case R.id.pyq_share_iv:
                StatUtil.onEvent(this, FaceuPageNames.PAGE_NAME,
                        "faceuWechatFeed");
                sharePresenter.share(savedImagePath, originImagePath, faceModel, score, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is destroyed and cleared only if onCreate got far enough to create it.
        if (sharePresenter != null) {
            sharePresenter.destroy();
            sharePresenter = null;
        }
    }
}
