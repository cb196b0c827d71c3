/*
 * Shares one AutoCloseable among users by counting: the count starts at 0 for the owner, each
 * acquire adds one, each close subtracts one, and the close that takes it below zero closes the
 * resource. For example acquire, close, close leaves it at -1 and closes on the last call; after
 * that acquire returns null and close does nothing. All methods synchronize on this object.
 */
package com.velmerex.publish.topic;

public class RefCountedCloseable<T extends AutoCloseable> implements AutoCloseable {

    private long refCount = 0;
    private T resource;

    public RefCountedCloseable(T resource) {
        if (resource == null) {
            throw new NullPointerException();
        }
        this.resource = resource;
    }

    public synchronized T acquire() {
        if (refCount < 0) {
            return null;
        }
        refCount += 1;
        return resource;
    }

    public synchronized T getResource() {
        return resource;
    }

    @Override
    public synchronized void close(){
        if (refCount < 0) {
            return;
        }

        refCount -= 1;
        if (refCount < 0) {
            try {
                // A failing close is rethrown unchecked, and the finally block still drops the
                // reference so it is not closed twice.
                resource.close();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            finally {
                resource = null;
            }
        }
    }
}
