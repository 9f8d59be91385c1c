/*
 * Collects the first onboarding step: name, phone, location and a qualification chosen from a list
 * fetched from the server. onStart loads the qualification names into the dropdown and their ids
 * into jqMap, then enables submit. onSubmit checks the fields, turns the chosen name back into its
 * id through jqMap, hands the request to App.save and posts EventOnBoard1Complete.
 * FragmentOnBoard2 later reads that request back with App.get, so this step must finish first.
 */
package com.talvatec.govjob.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvatec.govjob.App;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.FragmentOnboard1Binding;
import com.talvatec.govjob.models.dto.OnBoardRequest;
import com.talvatec.govjob.models.userdata.JobQualification;
import com.talvatec.govjob.ui.activities.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentOnBoard1 extends Fragment {

    private FragmentOnboard1Binding binding;

    // Qualification name -> qualification id
    private Map<String, Integer> jqMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboard1Binding.inflate(inflater, container, false);

        binding.submit.setOnClickListener(this::onSubmit);

        binding.fullName.setNullable(false);
        binding.phone.setNullable(false);
        binding.location.setNullable(false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the items are rebuilt each time. If the call fails, nothing
        // changes and submit is not enabled here.
        WebApi.getGateway().getJobQualifications().enqueue(new WebApi.SimpleCallbackAdapter<>((r, e) -> {
            if (e == null) {
                List<String> dataset = new ArrayList<>();
                for (JobQualification qualification : r.body().getResults()) {
                    dataset.add(qualification.getName());
                    // Names are the keys, so two qualifications with the same name leave only the
                    // last id.
                    jqMap.put(qualification.getName(), qualification.getId());
                }
               binding.qualification.setItems(dataset);
               binding.submit.setEnabled(true);
            }
        }));
    }

    private void onSubmit(View v) {
        // Fields are checked in order and only the first empty one gets an error. For example,
        // with both phone and location blank, only phone is flagged.
        if (TextUtils.isEmpty(binding.fullName.getText())) {
            binding.fullName.setError("Required");
            return;
        }
        if (TextUtils.isEmpty(binding.phone.getText())) {
            binding.phone.setError("Required");
            return;
        }
        if (TextUtils.isEmpty(binding.location.getText())) {
            binding.location.setError("Required");
            return;
        }
        if (TextUtils.isEmpty(binding.qualification.getText())) {
            binding.qualification.setError("Required");
            return;
        }

        OnBoardRequest ob = new OnBoardRequest();
        ob.setFullName(binding.fullName.getText());
        ob.setPhone(binding.phone.getText());
        ob.setLocation(binding.location.getText());
        // The dropdown holds names only, so the id is looked up in jqMap. A text that is not among
        // the fetched names gives null.
        ob.setQualification(jqMap.get(binding.qualification.getText()));

        App.save(ob);

        EventBus.getDefault().post(new HomeActivity.EventOnBoard1Complete());
    }
}
