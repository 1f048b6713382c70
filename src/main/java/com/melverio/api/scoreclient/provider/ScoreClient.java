/*
 * Holds the provider authority as a mutable static that is null until the manager sets it.
 */
package com.melverio.api.scoreclient.provider;

/**
 * Names of the score provider. AUTHORITY is set from R.string.score_client_authority when the
 * manager is built, so URIs on it are made only after that.
 */
public class ScoreClient {

    public static String AUTHORITY;
}
