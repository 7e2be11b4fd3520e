/*
 * Least-recently-used cache whose capacity is a total of per-entry sizes rather than an entry
 * count. New and accessed entries are moved to the head of one linked list, and eviction removes
 * from the tail until the total fits. Each removal notifies the optional listener. Every public
 * method is synchronized on the cache. A maxSize of zero or less turns every operation into a
 * no-op.
 */
package unnamed;

import java.util.LinkedList;

public class LruCache <K, V> {

    /**
     * Limit on the sum of entry sizes; with put, where each entry has size 1, this equals the
     * entry count.
     */
    private int maxSize;
    /**
     * Running sum of the sizes of entries in the list.
     */
    private int currentSize;

    private EvictionListener<K, V> evictionListener;

    private class Entry<K, V> {
        public K key;
        public V value;
        private long lastAccess; // 上次访问时间
        private int size;
    }

    public interface EvictionListener<K,V>{

        public void onEvicted(K key,V value);

    }

    public void setEvictionListener(EvictionListener<K, V> evictionListener) {
        this.evictionListener = evictionListener;
    }

    /**
     * Head is most recently used, tail least; the list may hold several entries with the same key.
     */
    private LinkedList<Entry<K, V>> entries;

    /**
     * 最大的缓冲区数量
     */
    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        entries = new LinkedList<Entry<K, V>>();
    }

    /**
     * 添加元素并设置该元素的大小
     */
    public synchronized boolean putWithSize(K k, V v, int size) {
        boolean ret = false;
        // A put into a disabled cache returns false without storing anything.
        if(entries == null || maxSize <= 0)return ret;
        try {
            Entry<K, V> entry = new Entry<K, V>();
            entry.key = k;
            entry.value = v;
            entry.lastAccess = System.currentTimeMillis();
            entry.size = size;
            // No existing entry for the key is removed, so a repeated key adds a second entry; get
            // finds the newer one and the older one still counts toward the size until evicted.
            entries.add(0, entry);
            currentSize += size;
            // For example, with maxSize 3, put A, B, C, then get A gives the order A, C, B; put D
            // raises the size to 4 and evicts B. An entry larger than maxSize evicts everything,
            // including itself.
            while (currentSize > maxSize) {
                Entry<K, V> e = entries.removeLast();
                if (e != null) {
                    currentSize -= e.size;
                    if(evictionListener != null){
                        evictionListener.onEvicted(e.key,e.value);
                    }
                }
            }
            ret = true;
        } catch (Throwable e) {
            com.mob.tools.Logger.getInstance().e(e);
        }
        return ret;
    }

    /**
     * 添加元素
     */
    public synchronized boolean put(K k, V v) {
        return putWithSize(k, v, 1);
    }

    /**
     * 获取元素
     */
    public synchronized V get(K k) {
        V v = null;
        if(entries == null || maxSize <= 0)return v;
        try {
            // Trims any excess over maxSize before the lookup.
            while (currentSize > maxSize) {
                Entry<K, V> e = entries.removeLast();
                if (e != null) {
                    currentSize -= e.size;
                    if(evictionListener != null){
                        evictionListener.onEvicted(e.key,e.value);
                    }
                }
            }
            Entry<K, V> e = null;
            for (Entry<K, V> entry : entries) {
                // A null key matches an entry stored under null.
                if (entry != null
                        && ((k == null && entry.key == null)
                        || (k != null && k.equals(entry.key)))) {
                    e = entry;
                    break;
                }
            }
            if (e != null) {
                entries.remove(e);
                // A hit moves the entry to the head and refreshes lastAccess, so it is evicted
                // last.
                entries.add(0, e);
                e.lastAccess = System.currentTimeMillis();
                v = e.value;
            }
        } catch (Throwable e) {
            com.mob.tools.Logger.getInstance().e(e);
        }
        return v;
    }

    /**
     * 清除缓存
     */
    public synchronized void clear() {
        if(entries == null || maxSize <= 0)return;
        if(evictionListener == null){
            entries.clear();
        }else{
            // With a listener, entries are removed from the tail so it is told of each one, least
            // recently used first.
            while(entries.size() > 0){
                Entry<K, V> e = entries.removeLast();
                if (e != null) {
                    currentSize -= e.size;
                    if(evictionListener != null){
                        evictionListener.onEvicted(e.key,e.value);
                    }
                }
            }
        }
        // The size is reset to 0 whichever way was taken.
        currentSize = 0;
    }

    /**
     * 减少未使用的缓冲
     */
    public synchronized void evictExpired(long expire) {
        // expire is an absolute time in the same milliseconds as System.currentTimeMillis(); for
        // example, evictExpired(now - 60000) removes entries not used for more than a minute.
        if(entries == null || maxSize <= 0)return;
        Entry<K, V> e = null;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).lastAccess < expire) {
                e = entries.remove(i);
                if (e != null) {
                    currentSize -= e.size;
                    if(evictionListener != null){
                        evictionListener.onEvicted(e.key,e.value);
                    }
                }
            }
        }
        // After the expired entries are gone, the total is trimmed to maxSize as well.
        while (currentSize > maxSize) {
            e = entries.removeLast();
            if (e != null) {
                currentSize -= e.size;
                if(evictionListener != null){
                    evictionListener.onEvicted(e.key,e.value);
                }
            }
        }
    }

    /**
     * Returns the total size, which equals the entry count only when every entry was added with
     * size 1.
     */
    public synchronized int size(){
        return currentSize;
    }

}
