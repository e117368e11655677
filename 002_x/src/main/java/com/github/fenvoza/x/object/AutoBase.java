package com.github.fenvoza.x.object;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * A {@link Base} whose text form is made of its own instance fields, read by reflection in declaration order.
 */
public abstract class AutoBase extends Base {
  @Nonnull
  @Override
  protected Object[] stringValues() {
    List<Object> values = new ArrayList<>();

    // Only fields declared by the runtime class itself are listed; inherited fields are left out.
    for (Field field : this.getClass().getDeclaredFields()) {
      // Static and compiler-added fields, such as an inner class's outer reference, are skipped.
      if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
        continue;
      }
      try {
        field.setAccessible(true);
        values.add(field.getName() + "=" + field.get(this));
      } catch (IllegalAccessException | RuntimeException exception) {
        // A field that can not be read prints as "name=?" instead of failing toString.
        values.add(field.getName() + "=?");
      }
    }

    return values.toArray();
  }
}
