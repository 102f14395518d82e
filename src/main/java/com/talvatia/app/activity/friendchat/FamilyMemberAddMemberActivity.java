/*
 * Shows a screen that only inflates the activity_family_member_add_member layout when created,
 * with no data loading or input handling of its own.
 */
package com.talvatia.app.activity.friendchat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvatia.app.R;

public class FamilyMemberAddMemberActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_add_member);
    }
}
