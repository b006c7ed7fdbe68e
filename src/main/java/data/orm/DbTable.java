/*
 * Runtime-retained annotation, readable by reflection, naming a DAO class and table.
 */
package data.orm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DbTable {
   Class daoClass() default Void.class;

   String tableName() default "";
}
