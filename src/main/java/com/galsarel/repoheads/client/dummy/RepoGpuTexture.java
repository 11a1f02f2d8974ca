/*
 * Gives callers a setter that overwrites a texture's usage value.
 */
package com.galsarel.repoheads.client.dummy;

public interface RepoGpuTexture {
    void usage(int usage);
}
