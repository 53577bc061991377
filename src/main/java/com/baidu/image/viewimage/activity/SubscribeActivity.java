/*
 * Full-screen subscription list. The title bar shows a single centred title and a right button
 * instead of the back control, and SubscribeListAdapter fills the list. Items come from the static
 * PageGridPage.mAllItems. Back returns RESULT_OK with the result field under "result", while the
 * right button closes without setting a result.
 */
package com.baidu.image.viewimage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.PageGridItem;
import com.baidu.image.viewimage.model.PageGridPage;

import java.util.List;

public class SubscribeActivity extends ImageBaseActivity {
    /**
     * Sent back under the "result" extra when Back closes the screen.
     */
    protected int result = 0;
    List<PageGridItem> items;
    private ListView listView;
    private View titleBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_window);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);

        // This is the same list object as PageGridPage.mAllItems, so a change made through either
        // reference is seen by both.
        items = PageGridPage.mAllItems;

        ((TextView) findViewById(R.id.title_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text_single)).setText("订 阅");
        ((TextView) findViewById(R.id.title_text_single)).setVisibility(View.VISIBLE);

        titleBackView = findViewById(R.id.titlebar_back);
        titleBackView.setVisibility(View.GONE);

        View rightLayout = this.findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.VISIBLE);

        View rightButton = this.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Closing here sets no result, unlike the Back key.
                finish();
                overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
            }
        });

        listView = (ListView) findViewById(R.id.sub_list);
        SubscribeListAdapter listAdapter = new SubscribeListAdapter(this, context);
        if (listView != null) {
            listView.setAdapter(listAdapter);
        }

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int location,
                    long arg3) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("result", result);
            // The result is set before finish so the caller receives it.
            this.setResult(Activity.RESULT_OK, i);
            finish();
            overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }
}
