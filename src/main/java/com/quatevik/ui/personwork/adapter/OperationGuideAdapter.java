/*
 * Lists SOP guides first and departments after them in one RecyclerView, using two row types.
 * Positions below the guide count are guide rows (type 0), and the rest are department rows (type
 * 1), whose index into departmentList is the position minus the guide count. Guide rows show a
 * title and an icon picked by iconMode, and department rows show the name with its guide total.
 * Clicks go to one OnItemClickListener: onStaffClick for guide rows and onDepartmentClick for
 * department rows.
 */
package com.quatevik.ui.personwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.library.utils.DebouncedClickListener;
import com.quatevik.R;
import com.quatevik.bean.OperationGuideBean;
import com.quatevik.bean.SopGuide;

import java.util.List;
import java.util.Locale;

public class OperationGuideAdapter extends RecyclerView.Adapter {

    private List<SopGuide> sopGuides;
    private Context context;
    private List<OperationGuideBean> departmentList;
    private final LayoutInflater inflater;

    /**
     * 2 and 3 pick their own guide icons; any other value, including the default 1, shows the
     * default icon.
     */
    private int iconMode = 1;


    private RequestOptions placeholderOptions;

    public OperationGuideAdapter(List<SopGuide> sopGuides, List<OperationGuideBean> departmentList, Context context, int iconMode) {
        this.sopGuides = sopGuides;
        this.departmentList = departmentList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.iconMode = iconMode;
        placeholderOptions = new RequestOptions()
                .placeholder(R.drawable.ic_avatar_placeholder)
                .error(R.drawable.ic_avatar_placeholder);
    }


    private int getDepartmentCount() {
        return departmentList == null ? 0 : departmentList.size();
    }

    private int getSopGuideCount() {
        return sopGuides == null ? 0 : sopGuides.size();
    }

    @Override
    public int getItemCount() {
        // Either list may be null and counts as empty. Example: 3 guides and 2 departments give 5
        // rows.
        return getSopGuideCount() + getDepartmentCount();
    }


    @Override
    public int getItemViewType(int position) {
        int count = getSopGuideCount();
        // Continuing the example, positions 0 to 2 are type 0 and positions 3 and 4 are type 1;
        // with no guides, every row is type 1.
        if (count > 0 && position < count) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);


            if (viewType != 0) {
                final DepartmentViewHolder viewHolder = (DepartmentViewHolder) holder;
                // Shifts past the guide rows, so position 4 with 3 guides reads departmentList
                // index 1.
                position = position - getSopGuideCount();
                OperationGuideBean bean = departmentList.get(position);
                int total = bean.getSopGuideTotal();
                String departmentName = bean.getDepartmentName();
                // Produces the name, a space and the total in parentheses, e.g. "Sales (12)"; the
                // fixed locale keeps the number's formatting independent of the device locale.
                viewHolder.departmentText.setText(String.format(Locale.CHINESE, "%s (%d)", departmentName, total));

                viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void click(View v) {
                        if (itemClickListener != null) {
                            // The department index is worked out at click time from
                            // getAdapterPosition, so it follows the row if the list shifts after
                            // binding.
                            itemClickListener.onDepartmentClick(viewHolder.getAdapterPosition() - getSopGuideCount());
                        }
                    }
                });
            } else {
                final StaffViewHolder viewHolder = (StaffViewHolder) holder;
                SopGuide sopGuide = sopGuides.get(position);
                String title = sopGuide.getTitle();
                String departmentName = sopGuide.getDepartmentName();
                if (this.iconMode == 2) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_guide_mode2);
                } else if (this.iconMode == 3) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_guide_mode3);
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.icon_guide_default);
                }
                viewHolder.titleText.setText(title);


                viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void click(View v) {
                        if (itemClickListener != null) {
                            // Guide rows sit at the start, so the adapter position is also the
                            // index into sopGuides.
                            itemClickListener.onStaffClick(viewHolder.getAdapterPosition());
                        }
                    }
                });
            }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 gets the guide layout and holder; every other type gets the department layout.
        if (viewType != 0) {
            View departmentView = inflater.inflate(R.layout.tk_item_staff_category, parent, false);
            return new DepartmentViewHolder(departmentView);
        } else {
            View staffView = inflater.inflate(R.layout.tk_item_guide, parent, false);
            return new StaffViewHolder(staffView);
        }
    }

    /**
     * Holds the department row's text view, looked up once per inflated view.
     */
    static final class DepartmentViewHolder extends RecyclerView.ViewHolder {

        TextView departmentText;

        public DepartmentViewHolder(@NonNull View itemView) {
            super(itemView);
            departmentText = itemView.findViewById(R.id.tvDepartment);
        }
    }

    /**
     * Holds the guide row's icon and title views.
     */
    static final class StaffViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleText;

        public StaffViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivAvatar);
            titleText = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onStaffClick(int position);

        void onDepartmentClick(int position);
    }
}
