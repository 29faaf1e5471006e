/*
 * Sets up a panel that drives a CustomShaderView: two buttons switch between single-colour and
 * gradient drawing, two colour pickers feed its colours, and a horizontal list picks a shader by
 * position. All wiring happens in onCreateView once ButterKnife has filled the bound fields, and
 * onDestroyView releases them. Back is consumed after posting a MaskEvent.
 */
package com.ralbenex.longpictures.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.adapter.MaskShaderAdapter;
import com.ralbenex.longpictures.base.BaseFragment;
import com.ralbenex.longpictures.utils.decoration.SpaceItemDecoration;
import com.ralbenex.longpictures.view.ColorPickerView;
import com.ralbenex.longpictures.widget.CustomShaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import bus.EventBusHelper;
import event.MaskEvent;
import util.DensityUtil;

public class MaskColorFragment extends BaseFragment {

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the view fields.
     */
    public Unbinder unbinder;

    @Override
    public boolean useDataBinding() {
        // Views come from ButterKnife, not from data binding.
        return false;
    }

    @BindView(R.id.shader_list) public RecyclerView shaderList;
    @BindView(R.id.start_color_picker) public ColorPickerView startColorPicker;
    @BindView(R.id.end_color_picker) public ColorPickerView endColorPicker;
    @BindView(R.id.shader_view) public CustomShaderView shaderView;
    @BindView(R.id.btn_single_color) public Button btnSingleColor;
    @BindView(R.id.btn_gradient_color) public Button btnGradientColor;

    public MaskShaderAdapter shaderAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout attributes are not applied as layout
        // params.
        View createView = inflater.inflate(R.layout.fragment_color_picker, null);
        // Must run before any bound field below is touched, since they are null until then.
        unbinder = ButterKnife.bind(MaskColorFragment.this, createView);

        // Gradient mode is the initial selection; the two buttons switch the draw colour mode.
        btnGradientColor.setSelected(true);
        btnSingleColor.setSelected(false);
        btnSingleColor.setOnClickListener(v -> {
            btnSingleColor.setSelected(true);
            btnGradientColor.setSelected(false);
            // 1003 and 1004 are the only draw modes set in this class; the start picker below
            // branches on 1004.
            shaderView.setDrawColor(1003);
        });
        btnGradientColor.setOnClickListener(v -> {
            btnGradientColor.setSelected(true);
            btnSingleColor.setSelected(false);
            shaderView.setDrawColor(1004);
        });
        startColorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // In gradient mode (1004) the start picker sets the gradient start colour, and in
                // any other mode its colour goes to setColorFilter instead. The end picker below
                // always sets the end colour, whatever the mode.
                if (shaderView.getDrawColor() == 1004) {
                    shaderView.setColorStart(color);
                }else {
                    shaderView.setColorFilter(color);
                }
            }
        });

        endColorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                shaderView.setColorEnd(color);
            }
        });

        shaderAdapter = new MaskShaderAdapter();
        shaderList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        shaderList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), 0));
        shaderList.setAdapter(shaderAdapter);

        shaderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the row that is already selected returns early, so nothing is redrawn
                // and the shader view is not told again.
                int oldPosition = shaderAdapter.selectedPosition;
                if (oldPosition == position) {
                    return;
                }

                shaderAdapter.selectedPosition = position;
                // Both rows are refreshed so the highlight moves: with row 2 selected, tapping 5
                // refreshes rows 2 and 5 and sends position 5 to the shader view.
                shaderAdapter.notifyItemChanged(oldPosition);
                shaderAdapter.notifyItemChanged(position);

                shaderView.setSelectShaderPosition(position);
            }
        });

        return createView;
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 because onCreateView inflates fragment_color_picker itself.
        return 0;
    }

    /**
     * Left empty; all view setup is done in onCreateView.
     */
    @Override
    public void initView() {}

    /**
     * Back closes the panel (MaskEvent 1004, which hands its fill to the crop view) and is consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        EventBusHelper.post(new MaskEvent(1004));
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife field bindings made in onCreateView.
        unbinder.unbind();
    }

}
