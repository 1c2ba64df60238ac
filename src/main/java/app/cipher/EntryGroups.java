/*
 * Indexes entries by recipient id and keeps a copy of the full entry list.
 */
package app.cipher;

import org.bouncycastle.cms.RecipientId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryGroups {
    private final Map groups = new HashMap();
    private final List entries;

    public EntryGroups(Collection entries) {
        // Entries whose ids are equal under RecipientId.equals share one list, in input order; a
        // null id is also accepted as a map key.
        for (BaseEntry baseEntries : (Collection<BaseEntry>) entries) {
            RecipientId spec = baseEntries.getSpec();
            List list = (ArrayList) groups.get(spec);
            if (list == null) {
                list = new ArrayList(1);
                groups.put(spec, list);
            }
            list.add(baseEntries);
        }
        this.entries = new ArrayList(entries);
    }

    public Collection getEntries() {
        // Returns a fresh copy, so callers can't change the stored list.
        return new ArrayList(entries);
    }

}
