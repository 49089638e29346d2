package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Deserializes a JsonArray into a HashSet and reports support for any Set type.
 */
public final class SetTypeAdapter implements JsonDeserializer {
  @Override
  public final Object deserialize(Object json, Type type) {
    // The exact class is compared, so subclasses of JsonArray return null, and a null json throws
    // NullPointerException.
    if (!json.getClass().equals(JsonArray.class)) {
      return null;
    } else {
      JsonArray array = (JsonArray) json;
      Collection collection = new HashSet();
      // A raw Set type falls back to Object.class for its elements.
      Type elementType = type instanceof ParameterizedType
          ? ((ParameterizedType) type).getActualTypeArguments()[0]
          : Object.class;

      for (int i = 0; i < array.length(); ++i) {
        // Duplicates are merged after conversion, and order is not kept. For example, ["a","a"]
        // read as Set<String> gives one element.
        collection.add(JsonHelper.convert(array.get(i), elementType));
      }

      return (Set) collection;
    }
  }

  @Override
  public final boolean supports(Class<?> type) {
    // Accepts Set and its subtypes, so HashSet.class also returns true.
    return Set.class.isAssignableFrom(type);
  }
}
