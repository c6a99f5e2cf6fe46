/*
 * An activity that adds nothing of its own to AppCompatActivity.
 */
package com.elreno.cloud.mobile;

public class MobileActivity extends androidx.appcompat.app.AppCompatActivity {
}
