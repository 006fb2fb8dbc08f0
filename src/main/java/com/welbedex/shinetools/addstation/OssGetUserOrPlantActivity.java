/*
 * Lets the user pick an entry from a server list and hands the choice back to the caller through
 * setResult. onCreate reads the mode from the intent, builds the header and an empty string
 * adapter, then calls load, which posts to the user or plant list address. On success the bean
 * list and the adapter are filled in the same order, so pick can use a tapped row's position
 * directly as an index into users or plants. The loading dialog opened in load is closed by
 * PostUtil before either callback runs, and both callbacks run on the main thread.
 */
package com.welbedex.shinetools.addstation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.bean.Fragment1ListBean;
import com.welbedex.shinetools.addstation.bean.UserBean;
import com.welbedex.shinetools.utils.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks a user (extra type 0) or one user's plant (type 1, with extras userName and serverId)
 * from the server's lists. A user comes back as extras "username" and "serverId", a plant as
 * "pId" and "plantName", all as text.
 */
public class OssGetUserOrPlantActivity extends BaseActivity {

    /**
     * Kept parallel to the adapter's rows: entry i is the bean behind row i, which pick relies on.
     */
    private final List<UserBean> users = new ArrayList<>();
    private final List<Fragment1ListBean> plants = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_get_user_or_plant);
        // Any value other than 0 takes the plant path in load and pick, but only 1 adds the plant
        // parameters.
        type = getIntent().getIntExtra("type", 0);
        View header = findViewById(R.id.headerView);
        setHeaderImage(header, R.drawable.ov_back, Position.LEFT, v -> finish());
        setHeaderTitle(header, getString(type == 0 ? R.string.请选择所属用户 : R.string.m请选择电站));
        ListView listView = findViewById(R.id.listView1);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(position));
        load();
    }

    private void load() {
        Mydialog.Show(this);
        String userName = getIntent().getStringExtra("userName");
        // -1 is sent when the caller gave no serverId.
        int serverId = getIntent().getIntExtra("serverId", -1);
        PostUtil.post(type == 0 ? Urlsutil.getUserList() : Urlsutil.getPlantList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> params) {
                if (type == 1) {
                    params.put("userName", userName);
                    params.put("serverId", String.valueOf(serverId));
                }
            }

            @Override
            public void success(String json) {
                try {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    // A missing result or msg field throws, and the catch below turns it into a
                    // toast of the exception text. A malformed body or a null obj ends the same
                    // way.
                    if (answer.get("result").getAsInt() != 1) {
                        toast(answer.get("msg").getAsString());
                        return;
                    }
                    Gson gson = new Gson();
                    adapter.clear();
                    if (type == 0) {
                        users.addAll(gson.fromJson(answer.get("obj"), new TypeToken<List<UserBean>>() {
                        }.getType()));
                        for (UserBean user : users) adapter.add(user.getUserName());
                    } else {
                        plants.addAll(gson.fromJson(answer.get("obj"), new TypeToken<List<Fragment1ListBean>>() {
                        }.getType()));
                        for (Fragment1ListBean plant : plants) adapter.add(plant.getPlantName());
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    toast(e.toString());
                }
            }

            @Override
            public void LoginError(String str) {
                toast(str);
            }
        });
    }

    private void pick(int position) {
        Intent data = new Intent();
        if (type == 0) {
            data.putExtra("username", users.get(position).getUserName());
            // serverId goes back as text, so 3 becomes "3"; the caller must parse it if it needs
            // the number.
            data.putExtra("serverId", String.valueOf(users.get(position).getServerId()));
        } else {
            data.putExtra("pId", String.valueOf(plants.get(position).getPlantId()));
            data.putExtra("plantName", plants.get(position).getPlantName());
        }
        // RESULT_OK is set only here, so leaving through the header's back image returns
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
