// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the beans of each tag until they are removed. */
public class BeanManager {
    private static final BeanManager INSTANCE = new BeanManager();

    private final Map<String, List<BaseBean>> beans = new HashMap<String, List<BaseBean>>();

    public static BeanManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addBean(String tag, BaseBean bean) {
        List<BaseBean> list = beans.get(tag);
        if (list == null) {
            list = new ArrayList<BaseBean>();
            beans.put(tag, list);
        }
        list.add(bean);
    }

    public synchronized void removeBean(BaseBean bean) {
        for (List<BaseBean> list : beans.values()) {
            list.remove(bean);
        }
    }

    public synchronized void removeAllBeans(String tag) {
        beans.remove(tag);
    }
}
