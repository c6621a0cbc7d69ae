package com.branoza.timeschedulemaster.base;

import android.app.Activity;

public class JpushsbaseActivity extends Activity {
}
