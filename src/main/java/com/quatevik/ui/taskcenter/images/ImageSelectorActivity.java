/*
 * Hosts a list of picked images and opens the picker to change it. Picks arrive through EventBus
 * rather than onActivityResult. The activity registers in initView, unregisters in onDestroy, and
 * replaces its list only for results tagged 100, the tag it passes to the launcher.
 */
package com.quatevik.ui.taskcenter.images;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseActivity;
import com.quatevik.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImageSelectorActivity extends BaseActivity {

    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    private List<ImageInfo> selectedImages = new ArrayList<>();
    private RvAdapter adapter;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_selctor;
    }

    private void go2Selector() {

        // Passes the current picks so the picker opens with them already checked; tag 100 is the
        // value onPickResultEvent filters on.
        new ImageLibLauncher.Builder()
                .setMaxSize(4)
                .setPickTag(100)
                .setCheckedImages(selectedImages)
                .build()
                .launch(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
         adapter = new RvAdapter(selectedImages, this, 4);
        rvImages.setAdapter(adapter);
        adapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                go2Selector();
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes by the same index the adapter shows, then notifies, so the adapter's
                // count matches the list when it redraws.
                selectedImages.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickResultEvent(PickResult pickResult) {
        int tag = pickResult.getTag();
        List<ImageInfo> imageInfos= pickResult.getImages();

        // Results posted with any other tag are ignored, so other pickers sharing the bus leave
        // this list unchanged.
        if(tag == 100) {
            selectedImages.clear();
            selectedImages.addAll(imageInfos);
            adapter.notifyDataSetChanged();
        }
    }
}
