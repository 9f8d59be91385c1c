/*
 * Second onboarding step: lets the user tick exam categories fetched from the server, then sends
 * the full onboarding request. onStart loads the categories into a checkbox list whose rows record
 * ticks in selected through bind. onSubmit adds those ids to the OnBoardRequest that
 * FragmentOnBoard1 stored via App, then sends it with the stored user's id and token. On success
 * it stores the returned user and posts EventOnBoard2Complete.
 */
package com.talvatec.govjob.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.FragmentOnboard2Binding;
import com.talvatec.govjob.models.dto.OnBoardRequest;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.models.userdata.ExamCategory;
import com.talvatec.govjob.ui.SimpleAdapter;
import com.talvatec.govjob.ui.activities.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentOnBoard2 extends Fragment {

    private FragmentOnboard2Binding binding;

    // Ids of the checked exam categories (used as a set)
    private Map<Integer, Integer> selected = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboard2Binding.inflate(inflater, container, false);

        binding.submit.setOnClickListener(this::onSubmit);

        return binding.getRoot();
    }

    private void onSubmit(View v) {
        OnBoardRequest ob = App.get(OnBoardRequest.class);
        // HashMap keys have no set order, so the ids may be listed in any order. With nothing
        // ticked, an empty list is sent.
        ob.setInterestedExamCategories(new ArrayList<>(selected.keySet()));

        AppUser user = App.get(AppUser.class);
        // On failure, nothing is saved and no event is posted, so the user can press submit again.
        WebApi.getGateway().saveUserData(ob, user.getId(), WebApi.constructToken()).enqueue(new WebApi.SimpleCallbackAdapter<>((r, e) ->{
            if (e == null) {
                AppUser u = r.body().getData();
                // The returned user replaces the stored one, so the stored token is copied onto it
                // first to keep it.
                u.setToken(user.getToken());
                App.save(u);

                EventBus.getDefault().post(new HomeActivity.EventOnBoard2Complete());
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();

        WebApi.getGateway().getExamCategories().enqueue(new WebApi.SimpleCallbackAdapter<>((r, e) -> {
            if (e == null) {
                // A new adapter is built on each start but reads the same selected map, so ticks
                // made earlier still show after a restart.
                new SimpleAdapter<ExamCategory>(binding.rv)
                        .setDataset(r.body().getResults())
                        .verticalLayout()
                        .setItemLayout(R.layout.item_checkable_exam_category)
                        .setDataClassType(ExamCategory.class)
                        .setBindListener(consumable -> bind(consumable.holder, consumable.data))
                        .attach();

                binding.submit.setEnabled(true);
            }
        }));
    }

    private void bind(SimpleAdapter.Holder holder, ExamCategory ec) {
        MaterialCheckBox mcb = holder.itemView.findViewById(R.id.mcb);
        mcb.setText(ec.getName());
        // Checked state comes from selected rather than the view, so a rebound row shows its own
        // state. The previous category's listener is cleared first so that setChecked can't change
        // its entry.
        mcb.setOnCheckedChangeListener(null);
        mcb.setChecked(selected.containsKey(ec.getId()));
        mcb.setOnCheckedChangeListener((c, isChecked) -> {
            // The value 1 is only a placeholder. Only the key's presence counts.
            if (isChecked)
                selected.put(ec.getId(), 1);
            else selected.remove(ec.getId());
        });
    }
}
