package com.branoza.timeschedulemaster.base;

import android.support.v4.app.FragmentActivity;

public class Base extends FragmentActivity {
}
