package com.galvonor.screenrecorder.service;

import unnamed.BaseService;

/** SCRATCH stand-in, never committed. */
public class ToolCaseService extends BaseService {
}
