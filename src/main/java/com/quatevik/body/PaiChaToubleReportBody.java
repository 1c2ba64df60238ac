package com.quatevik.body;

/**
 * Body of a hidden-trouble report from an inspection (create-rectify-task); no caller fills a field yet.
 */
public class PaiChaToubleReportBody {
}
