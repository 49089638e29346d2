package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.Intent;

import unnamed.BaseService;

/** SCRATCH stand-in, never committed. */
public class FloatMenuService extends BaseService {
    public static void start(Context context) {
        context.startService(new Intent(context, FloatMenuService.class));
    }
}
