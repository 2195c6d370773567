// Stand-in for the YouZan shop SDK (com.youzan.sdk.*), which no registry serves: why a shop request failed.
package com.youzan.sdk.http.engine;

public class QueryError {
    private final String message;

    public QueryError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
