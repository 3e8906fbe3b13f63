package com.caltetix.photo.editor.model;

/**
 * The answer of the style-transfer API to an upload: the id to ask for the result by.
 */
public class PrismaPostModel {
    public String submissionId;

    public String getSubmissionId() {
        return submissionId;
    }
}
