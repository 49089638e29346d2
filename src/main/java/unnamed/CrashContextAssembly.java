/*
 * Keeps one process-wide instance that completes a crash context by passing it to the assembler
 * for its crash type. init must run before getInstance, which otherwise throws, and later init
 * calls leave an existing instance in place. JAVA, ANR and CUSTOM_JAVA assemblers are built on
 * first use with the shared storage and system-info helpers, then cached per type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * crash Assembly
 */
public class CrashContextAssembly {

  @SuppressLint("StaticFieldLeak")
  public static volatile CrashContextAssembly instance;

  public Context context;
  public StorageHelper fileStore;
  public SystemInfoHelper systemInfoStore;
  public Map<CrashType, CrashAssembler> assemblers = new HashMap<>();

  public static void init(Context context) {
    if (instance == null) {
      instance = new CrashContextAssembly(context);
    }
  }

  public static CrashContextAssembly getInstance() {
    if (instance != null) {
      return instance;
    } else {
      throw new IllegalArgumentException("CrashContextAssembly not init");
    }
  }

  public CrashContextAssembly(@NonNull Context context) {
    this.context = context;
    fileStore = new StorageHelper(context);
    systemInfoStore = new SystemInfoHelper(this.context);
  }


  /**
   * A null type, or one without a case in getOrCreateAssembler, returns the given context
   * unchanged.
   */
  public CrashContext assemble(CrashType type, CrashContext crashContext) {
    if (type == null) {
      return crashContext;
    }
    CrashAssembler assembler = getOrCreateAssembler(type);
    if (assembler != null) {
      return assembler.assemble(crashContext);
    } else {
      return crashContext;
    }
  }

  @Nullable
  private CrashAssembler getOrCreateAssembler(CrashType type) {
    CrashAssembler assembler = assemblers.get(type);
    if (assembler != null) {
      return assembler;
    }
    switch (type) {
      case JAVA:
        assembler = new JavaAssembler(context, fileStore, systemInfoStore);
        break;
      case ANR:
        assembler = new AnrAssembler(context, fileStore, systemInfoStore);
        break;
      case CUSTOM_JAVA:
        assembler = new CustomJavaAssembler(context, fileStore, systemInfoStore);
        break;
    }
    // Only built assemblers are cached, so a type without a case is looked up again on every call.
    if (assembler != null) {
      assemblers.put(type, assembler);
    }
    return assembler;
  }

}
