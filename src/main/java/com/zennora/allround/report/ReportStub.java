package com.zennora.allround.report;

/**
 * Empty package-private class with no fields or methods.
 */
class ReportStub {
}
