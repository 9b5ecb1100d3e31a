/*
 * Keeps two ordered host lists, one per scheme, whose head is the preferred entry, plus a toggle
 * that picks which list callers see. The constructor seeds both lists from DataHost. setHttpList
 * and setHttpsList push configured hosts to the front, and sortSchemaHosts rotates a list so the
 * host that last answered comes first. All public methods synchronize on the instance, and
 * getSchemaHostList hands out a copy, so callers can iterate while the lists change.
 */
package com.gs.android.dc.domain.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

/**
 * FileName: SchemaHostList
 */
public class SchemaHostList {
    private boolean isHttps = false;

    private LinkedList<String> httpList = new LinkedList<> ();
    private LinkedList<String> httpsList = new LinkedList<> ();

    /**
     * Requires DataHost.init to have set both strings. split always yields at least one element,
     * so each list starts non-empty.
     */
    public SchemaHostList() {
        String[] httpSchemaHost = DataHost.dataHttpHost.split(",") ;
        String[] httpsSchemaHost = DataHost.dataHttpsHost.split(",") ;

        httpList.addAll(Arrays.asList(httpSchemaHost)) ;
        httpsList.addAll(Arrays.asList(httpsSchemaHost)) ;
    }

    public synchronized SchemaHostList setHttpList(String host) {
        parse(httpList, host);
        return this;
    }

    public synchronized SchemaHostList setHttpsList(String host) {
        parse(httpsList, host);
        return this;
    }

    /**
     * Only the value 1 selects HTTPS; any other value selects HTTP.
     */
    public synchronized void setHttpsToggle(int isHttps) {
        this.isHttps = isHttps == 1;
    }

    public synchronized ArrayList<String> getSchemaHostList() {
        ArrayList<String> schemaHosts = null;
        if (isHttps) {
            schemaHosts = new ArrayList<> (httpsList);
        } else {
            schemaHosts = new ArrayList<> (httpList);
        }
        return schemaHosts;
    }

    public synchronized void sortSchemaHosts(String scheme, String host) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return;
        }

        String schemaHost = scheme + "://" + host;
        LinkedList<String> schemaHosts = null;

        if(TextUtils.equals(scheme.toLowerCase(Locale.getDefault()),"http")) {
            schemaHosts = httpList;
        }else if (TextUtils.equals(scheme.toLowerCase(Locale.getDefault()), "https")) {
            schemaHosts = httpsList;
        }
        sort(schemaHosts, schemaHost);
    }

    /**
     * Rotates rather than moves: entries before the match go to the tail in their order, so [a, b,
     * c] with target c becomes [c, a, b]. If the target is absent, size rotations bring back the
     * original order.
     */
    private void sort(LinkedList<String> schemaHosts, String hostWithSchema) {
        if (schemaHosts == null) {
            return;
        }

        int count = schemaHosts.size();
        for (int i = 0; i < count; i++) {
            String item = schemaHosts.getFirst();
            if (TextUtils.equals(item, hostWithSchema)) {
                break;
            }

            schemaHosts.addLast(item);
            schemaHosts.removeFirst();
        }
    }

    /**
     * Throws if the selected list is empty. Index 0 is the head that sort and parse keep up to
     * date.
     */
    public synchronized String bestSchemaHost() {
        String schemaHost = null;
        if (isHttps) {
            schemaHost = httpsList.get(0);
        } else {
            schemaHost = httpList.get(0);
        }
        return schemaHost;
    }

    /**
     * 将字符串拆解到链表中，放置到头部
     */
    private void parse(LinkedList<String> list, String host) {
        // Walking the array backwards and adding each item at the head leaves the given hosts at
        // the front in their given order, with earlier copies removed: [x, y] with "y,z" becomes
        // [y, z, x].
        String[] arr = host.split(",");
        for (int i = arr.length - 1; i >= 0; i--) {
            String item = arr[i];
            if (list.contains(item)) {
                list.remove(item);
            }
            list.addFirst(item);
        }
    }
}
