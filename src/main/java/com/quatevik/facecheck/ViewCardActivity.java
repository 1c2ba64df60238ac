/*
 * Shows a stored name and id number and, on tap, one of three stored images: ID front, ID back or
 * a face capture. Each image is read from PreferenceUtils as a base64 string, turned into a Bitmap
 * by NativeCertProvider and drawn into the one img_card ImageView while the not_look layout is
 * made visible; tapping not_look hides it again. Clicks only reach onClick after initView has
 * attached the listeners.
 */
package com.quatevik.facecheck;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.utils.PreferenceUtils;
import com.quatevik.R;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.utils.NativeCertProvider;

import java.util.ArrayList;
import java.util.List;

public class ViewCardActivity extends BaseActivity implements View.OnClickListener {

    private List<ImageInfo> imageInfos = new ArrayList<>();

    public ViewCardActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_card;
    }

    /**
     * All four tap targets share this activity as listener; onClick tells them apart by view id,
     * and not_look is included so tapping it can hide it again.
     */
    protected void bindClickListeners() {
        ((RelativeLayout) findViewById(R.id.rl_zheng)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_fan)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.not_look)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_hua)).setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindClickListeners();
        TextView realName = (TextView) findViewById(R.id.realName);
        TextView idCode = (TextView) findViewById(R.id.idCode);
        // A missing preference yields null, which setText shows as an empty field.
        realName.setText((String) PreferenceUtils.get(ViewCardActivity.this, "realName", null));
        idCode.setText((String) PreferenceUtils.get(ViewCardActivity.this, "idCode", null));
    }


    @Override
    public void onClick(View view) {
        // Both views are looked up again on every click; rl is the not_look layout, made visible
        // for the three image cases and hidden when tapped.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.not_look);
        ImageView img_card = (ImageView) findViewById(R.id.img_card);
        switch (view.getId()) {
            case R.id.rl_zheng://人像面
                // Shows the front image only when base64Front is stored, reading the key a second
                // time for decoding; otherwise the visibility stays as it was and a long toast
                // asks the user to finish ID card verification first.
                if (((String) PreferenceUtils.get(ViewCardActivity.this, "base64Front", null)) != null) {
                    rl.setVisibility(View.VISIBLE);
                    img_card.setImageBitmap(
                            NativeCertProvider.base64ToBitmap(
                                    ((String) PreferenceUtils.get(ViewCardActivity.this, "base64Front", null))
                            )
                    );
                } else {
                    longToastMsg("请先完成身份证认证");
                }
                break;
            case R.id.rl_fan://国徽面
                // Same flow as the front side, using the base64Back key.
                if (((String) PreferenceUtils.get(ViewCardActivity.this, "base64Back", null)) != null) {
                    rl.setVisibility(View.VISIBLE);
                    img_card.setImageBitmap(
                            NativeCertProvider.base64ToBitmap(
                                    ((String) PreferenceUtils.get(ViewCardActivity.this, "base64Back", null))
                            )
                    );
                } else {
                    longToastMsg("请先完成身份证认证");
                }
                break;
            // Tapping not_look hides it until another image is chosen.
            case R.id.not_look:
                rl.setVisibility(View.GONE);
                break;
            // Same flow again with the base64Bhimg key for the face capture, and a toast asking
            // the user to finish liveness detection first when it is missing.
            case R.id.rl_hua:

                //活体检测头像进行显示
                if (((String) PreferenceUtils.get(ViewCardActivity.this, "base64Bhimg", null)) != null) {
                    rl.setVisibility(View.VISIBLE);
                    img_card.setImageBitmap(
                            NativeCertProvider.base64ToBitmap(
                                    ((String) PreferenceUtils.get(ViewCardActivity.this, "base64Bhimg", null))
                            )
                    );
                } else {
                    longToastMsg("请先完成活体检测");
                }
                break;
        }
    }
}
