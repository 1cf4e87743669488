/*
 * Uses reflection over R's nested classes. The first test checks that every public field has top
 * byte 0x7f, shares one second byte within its class and holds an id used nowhere else. The second
 * test checks that each R.styleable int[] slot holds the R.attr value named by its index field.
 */
package fr.welvavio.cartes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {

    @Test
    public void everyIdIsInTheAppPackageUnderItsTypeAndUnique() throws Exception {
        // Shared across all nested classes, so two classes that reuse an id also fail.
        Map<Integer, String> owners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.styleable holds arrays and small indexes, which the second test checks instead.
            if (type == R.styleable.class) {
                continue;
            }
            Integer typeByte = null;
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                assertEquals(name + " package", 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The first field sets the expected second byte, e.g. 0x7f0a0003 gives 0x0a.
                    typeByte = (id >>> 16) & 0xff;
                }
                assertEquals(name + " type", (int) typeByte, (id >>> 16) & 0xff);
                String other = owners.put(id, name);
                assertTrue(name + " has the id of " + other, other == null);
            }
        }
    }

    @Test
    public void everyStyleableIndexPicksItsAttribute() throws Exception {
        for (Field set : R.styleable.class.getFields()) {
            if (set.getType() != int[].class) {
                continue;
            }
            int[] attrs = (int[]) set.get(null);
            String prefix = set.getName() + "_";
            int indexes = 0;
            for (Field index : R.styleable.class.getFields()) {
                if (index.getType() == int.class && index.getName().startsWith(prefix)) {
                    String attr = index.getName().substring(prefix.length());
                    // For set Foo, index Foo_bar must select R.attr.bar.
                    assertEquals(index.getName(), R.attr.class.getField(attr).getInt(null),
                            attrs[index.getInt(null)]);
                    indexes++;
                }
            }
            assertEquals(set.getName() + " size", indexes, attrs.length);
        }
    }
}
