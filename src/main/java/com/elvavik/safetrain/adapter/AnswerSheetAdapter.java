/*
 * Renders an answer sheet as a sectioned list, where header rows show a String title and normal
 * rows show an AnswerItem's position number, styled as done or not done. The header layout goes to
 * the super constructor and the item layout to setNormalLayout. The base class then calls
 * convertHeader for header sections and convert for all others.
 */
package com.elvavik.safetrain.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvavik.safetrain.R;
import com.elvavik.safetrain.bean.AnswerItem;
import com.elvavik.safetrain.bean.MySection;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AnswerSheetAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public AnswerSheetAdapter(int id,int headerLayoutResId, List<MySection> data) {
        super(headerLayoutResId, data);
        setNormalLayout(id);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MySection item) {
        // The cast assumes every non-header section wraps an AnswerItem; any other object throws
        // ClassCastException.
        AnswerItem answerItem= ((AnswerItem) item.getObject());
        helper.setText(R.id.tvAnswerContent,""+(answerItem.getPosition()));
        TextView tvAnswerContent=helper.getView(R.id.tvAnswerContent);
        // Both branches set background and text colour because views are recycled, so setting only
        // one would leave the previous row's style behind.
        if (answerItem.isFinished()) {
            tvAnswerContent.setBackground(getContext().getResources().getDrawable(R.drawable.shape_answer_done));
            tvAnswerContent.setTextColor(getContext().getResources().getColor(R.color.white));
        }else{
            tvAnswerContent.setBackground(getContext().getResources().getDrawable(R.drawable.shape_answer));
            tvAnswerContent.setTextColor(getContext().getResources().getColor(R.color.color333333));
        }

    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull MySection item) {
        // A header whose object is not a String keeps whatever text its recycled view already had.
        if (item != null && item.getObject() instanceof String) {
            helper.setText(R.id.header, (String) item.getObject());
        }
    }

}
