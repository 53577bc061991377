package com.baidu.imc.impl.im.manager;

import com.baidu.imc.client.LocalResourceManager;
import com.baidu.imc.client.RemoteResourceManager;

/**
 * <code>ResourceManagers</code> gives access to the local and remote
 * resource managers.
 */
public class ResourceManagers {

    /**
     * Instance
     */
    private static volatile ResourceManagers instance;

    /**
     * LocalResourceManager
     */
    private LocalResourceManager localResourceManager;

    /**
     * RemoteResourceManager
     */
    private RemoteResourceManager remoteResourceManager;

    /**
     * Default local resource manager.
     */
    private DefaultLocalResourceManager defaultLocalManager;

    /**
     * Default remote resource manager.
     */
    private DefaultRemoteResourceManager defaultRemoteManager;

    /**
     * Constructor.
     */
    private ResourceManagers(ResourceManagerConfig config) {
        // The local manager is built first because the default remote manager is given it.
        defaultLocalManager = new DefaultLocalResourceManager();
        localResourceManager = defaultLocalManager;

        // The remote manager is bound to the default local manager, not to one set later with
        // setLocalResourceManager.
        defaultRemoteManager = new DefaultRemoteResourceManager(localResourceManager, config);
        remoteResourceManager = defaultRemoteManager;
    }

    /**
     * Initialize.
     * @param config Config passed to the default remote resource manager.
     */
    public static void init(ResourceManagerConfig config) {
        // Once an instance exists, later calls and their configs are ignored.
        if (instance == null) {
            synchronized (ResourceManagers.class) {
                if (instance == null) {
                    instance = new ResourceManagers(config);
                }
            }
        }
    }

    /**
     * Get instance.
     * @return instance.
     */
    public static ResourceManagers getInstance() {
        // Null until init has run.
        return instance;
    }

    /**
     * @return the remote resource manager.
     */
    public RemoteResourceManager getRemoteResourceManager() {
        return remoteResourceManager;
    }

    /**
     * @return the default local resource manager.
     */
    public LocalResourceManager getDefaultLocalManager() {
        // Still the default after setLocalResourceManager swaps the active manager.
        return defaultLocalManager;
    }

    /**
     * @return the default remote resource manager.
     */
    public RemoteResourceManager getDefaultRemoteManager() {
        return defaultRemoteManager;
    }

    /**
     * @return the local resource manager.
     */
    public LocalResourceManager getLocalResourceManager() {
        return localResourceManager;
    }

    /**
     * Set <code>LocalResourceManager</code>.
     * @param localResourceManager <code>LocalResourceManager</code>.
     */
    public void setLocalResourceManager(
            LocalResourceManager localResourceManager) {
        // Changes only what getLocalResourceManager returns; the default remote manager keeps the
        // local manager it was built with.
        this.localResourceManager = localResourceManager;
    }

    /**
     * Set <code>RemoteResourceManager</code>.
     * @param remoteResourceManager <code>RemoteResourceManager</code>.
     */
    public void setRemoteResourceManager(
            RemoteResourceManager remoteResourceManager) {
        this.remoteResourceManager = remoteResourceManager;
    }
}
