// Stand-in for the spinner helper of the dueeeke video controller: fills a Spinner and reports the initial and each changed selection once.
package com.dueeeke.videocontroller;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SpinnerHelper {
    private final Activity activity;
    private SparseArray<String> data = new SparseArray<>();
    private int defaultTag;
    private ClickHandler handler;
    private int reported;

    private SpinnerHelper(Activity activity) {
        this.activity = activity;
    }

    public static SpinnerHelper with(Activity activity) {
        return new SpinnerHelper(activity);
    }

    public SpinnerHelper setData(SparseArray<String> data) {
        this.data = data;
        return this;
    }

    public SpinnerHelper setDefault(int tag) {
        defaultTag = tag;
        return this;
    }

    public SpinnerHelper setClickHandler(ClickHandler handler) {
        this.handler = handler;
        return this;
    }

    public void init(int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) items.add(data.valueAt(i));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        reported = Math.max(data.indexOfKey(defaultTag), 0);
        spinner.setSelection(reported);
        report(reported);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != reported) {
                    reported = position;
                    report(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void report(int position) {
        if (handler != null && position < data.size()) handler.onSpinnerClicked(position, data.keyAt(position), data.valueAt(position));
    }

    public interface ClickHandler {
        void onSpinnerClicked(int position, int tag, String content);
    }
}
