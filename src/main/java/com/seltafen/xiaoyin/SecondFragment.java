/*
 * Shows a layout built from ItemButtonTextBinding, and when its button is clicked it navigates
 * through action_SecondFragment_to_FirstFragment. The binding is created in onCreateView, used in
 * onViewCreated and cleared in onDestroyView, so it is non-null only while the fragment has a
 * view.
 */
package com.seltafen.xiaoyin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.ItemButtonTextBinding;

public class SecondFragment extends Fragment {

    /**
     * Public and reset to null in onDestroyView. Outside readers must check it before use.
     */
    public ItemButtonTextBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself. container only supplies layout parameters here.
        binding = ItemButtonTextBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws IllegalStateException if no NavController is found for this fragment, and
                // IllegalArgumentException if the current destination lacks this action.
                NavHostFragment.findNavController(SecondFragment.this)
                        .navigate(R.id.action_SecondFragment_to_FirstFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view tree be collected while the fragment itself
        // lives on, for example on the back stack.
        binding = null;
    }

}
