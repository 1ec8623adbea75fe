/*
 * Builds the protobuf file descriptor for a package-definition schema and exposes, for each of its
 * message types, a descriptor plus a reflection accessor table. All of the work happens in the
 * static initializer, which runs once when the class is first initialized. It parses the
 * serialized schema chunks into a FileDescriptor, linked against the Struct well-known types and
 * the BotOuterClass descriptor. It then takes each message descriptor by position and pairs it
 * with a FieldAccessorTable naming that message's fields in camel case. Message classes in this
 * package read these package-private fields, so each field is usable only after the static block
 * has finished.
 */
package com.velverex.toolchain.packages.api.dto;

// source: dependencies/package.proto
public final class PackageOuterClass {
  /**
   * Private so the class cannot be instantiated; it carries only static descriptor state and
   * static helpers.
   */
  private PackageOuterClass() {}
  /**
   * The body is empty, so the registry is left exactly as it was passed in. Because the parameter
   * is never dereferenced, even a null argument returns without error.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Overload for the full registry type. ExtensionRegistry is a subclass of ExtensionRegistryLite,
   * so this overload only narrows its argument and delegates, and both overloads end in the same
   * empty body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is what picks the Lite overload. Without it, overload resolution would choose the
    // more specific ExtensionRegistry method, which is this one, and the call would recurse until
    // the stack overflowed.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type has a pair of fields: a Descriptor viewing that type inside the file
   * descriptor, and a FieldAccessorTable for reflective field access. Every pair is static final
   * and is assigned exactly once in the static block below. Each field stays null only while that
   * block is still running.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Package_descriptor;
  /**
   * Built from names alone in the static block, this table binds to concrete message and builder
   * classes only when ensureFieldAccessorsInitialized is later called with them. Reflective
   * get/set through it is valid only after that call.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Package_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_SessionType_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_SessionType_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Trigger_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Trigger_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_DesktopOperation_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_DesktopOperation_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_DesktopOperationStage_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_DesktopOperationStage_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Command_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Command_fieldAccessorTable;
  /**
   * Descriptor and accessor pair for the entry type behind Command's map field. Protobuf
   * represents a map as a repeated nested message with key and value fields, so this type is
   * nested under Command and is not a top-level message.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Command_PropertyDefaultValuesEntry_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Command_PropertyDefaultValuesEntry_fieldAccessorTable;
  /**
   * Declared right after the Command map-entry pair. Its descriptor is nonetheless read from the
   * top-level message list, because nested types do not take up top-level positions.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_CommandPropertyArgument_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_CommandPropertyArgument_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Attribute_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Attribute_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_ReturnVariable_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_ReturnVariable_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Iterator_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Iterator_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Option_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Option_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_AttributeRule_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_AttributeRule_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Conditional_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Conditional_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Variable_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Variable_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_ExternalOptions_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_ExternalOptions_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_toolchain_packages_Exception_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_toolchain_packages_Exception_fieldAccessorTable;

  /**
   * Returns the descriptor that the static block built. JVM class initialization runs that block
   * before any caller outside the class reaches this method, so such callers receive the fully
   * linked descriptor. Other descriptor holders can pass it as a dependency when they build their
   * own files.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once, at the start of the static block. Every later descriptor lookup in the block
   * goes through getDescriptor and therefore depends on this assignment having already happened.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema is split across several string literals, and each char carries one
    // byte of the encoded data. The library joins the elements in array order before parsing, so
    // the chunks must stay byte-for-byte unchanged and in their current order. Any edit shifts the
    // parse and makes descriptor construction fail at class load.
    String[] descriptorData = {
      "\n\032dependencies/package.proto\022\022toolchain." +
      "packages\032\034google/protobuf/struct.proto\032\tb" +
      "ot.proto\"\200\005\n\007Package\022\014\n\004name\030\002 \001(\t\022\r\n\005la" +
      "bel\030\003 \001(\t\022\027\n\017package_version\030\004 \001(\t\022\023\n\013de" +
      "scription\030\005 \001(\t\022\r\n\005group\030\010 \001(\t\022\025\n\rartifa" +
      "ct_name\030\t \001(\t\022\024\n\014code_version\030\n \001(\t\022-\n\010tr" +
      "iggers\030\032 \003(\0132\033.toolchain.packages.Trigger" +
      "\022-\n\010commands\030\021 \003(\0132\033.toolchain.packages.C" +
      "ommand\022/\n\titerators\030\022 \003(\0132\034.toolchain.pac" +
      "kages.Iterator\022/\n\tvariables\030\023 \003(\0132\034.toolc" +
      "hain.packages.Variable\0225\n\014conditionals\030\025 " +
      "\003(\0132\037.toolchain.packages.Conditional\0221\n\nex" +
      "ceptions\030\031 \003(\0132\035.toolchain.packages.Excep" +
      "tion\022@\n\022desktop_operations\030\033 \003(\0132$.toolch",
      "ain.packages.DesktopOperation\022K\n\030desktop" +
      "_operation_stages\030\034 \003(\0132).toolchain.pack" +
      "ages.DesktopOperationStage\0225\n\014session_ty" +
      "pe\030\035 \001(\0132\037.toolchain.packages.SessionType" +
      "\"1\n\013SessionType\022\r\n\005label\030\001 \001(\t\022\023\n\013descrip" +
      "tion\030\002 \001(\t\"\315\005\n\007Trigger\022\014\n\004name\030\001 \001(\t\022\r\n\005l" +
      "abel\030\002 \001(\t\022\023\n\013description\030\003 \001(\t\022\022\n\nnode_l" +
      "abel\030\004 \001(\t\022\022\n\nmain_class\030\005 \001(\t\0221\n\nattribu" +
      "tes\030\006 \003(\0132\035.toolchain.packages.Attribute\022" +
      "\n\n\002id\030\007 \001(\003\022\023\n\013group_label\030\010 \001(\t\022\020\n\010nest",
      "able\030\t \001(\010\022\022\n\nbranchable\030\n \001(\010\022\021\n\tbranch_" +
      "of\030\013 \001(\t\022\022\n\nbranch_end\030\014 \001(\010\022\023\n\013ancestor" +
      "_of\030\r \001(\t\022\014\n\004icon\030\016 \001(\t\0225\n\013return_type\030\017" +
      " \001(\0162 .toolchain.Variable.VariableType\0228\n" +
      "\016return_subtype\030\020 \001(\0162 .toolchain.Variab" +
      "le.VariableType\0222\n\021return_to_default\030\021 \001(" +
      "\0132\027.google.protobuf.Struct\022\024\n\014return_labe" +
      "l\030\022 \001(\t\022\032\n\022return_description\030\023 \001(\t\022\027\n\017re" +
      "turn_required\030\024 \001(\010\022\016\n\006hidden\030\025 \001(\010\022\026\n\016at" +
      "tribute_only\030\026 \001(\010\022.\n\rreturn_schema\030\027 \003(" +
      "\0132\027.toolchain.RecordSchema\022\023\n\013return_name",
      "\030\030 \001(\t\022$\n\034minimum_control_room_version\030\031" +
      " \001(\t\022!\n\031minimum_bot_agent_version\030\032 \001(\t\"4" +
      "\n\020DesktopOperation\022\014\n\004name\030\001 \001(\t\022\022\n\nmain_" +
      "class\030\002 \001(\t\"\257\001\n\025DesktopOperationStage\022\014\n" +
      "\004name\030\001 \001(\t\0221\n\nattributes\030\002 \003(\0132\035.toolch" +
      "ain.packages.Attribute\022\036\n\026desktop_operat" +
      "ion_name\030\003 \001(\t\022\020\n\010remember\030\004 \001(\010\022\r\n\005label" +
      "\030\005 \001(\t\022\024\n\014label_submit\030\006 \001(\t\"\257\014\n\007Command\022" +
      "\014\n\004name\030\001 \001(\t\022\r\n\005label\030\002 \001(\t\022\023\n\013descripti" +
      "on\030\003 \001(\t\022\022\n\nnode_label\030\004 \001(\t\022\022\n\nmain_clas",
      "s\030\005 \001(\t\0221\n\nattributes\030\006 \003(\0132\035.toolchain.p" +
      "ackages.Attribute\022\n\n\002id\030\010 \001(\003\022\023\n\013group_lab" +
      "el\030\t \001(\t\022\020\n\010nestable\030\n \001(\010\022\022\n\nbranchable\030" +
      "\013 \001(\010\022\021\n\tbranch_of\030\014 \001(\t\022\022\n\nbranch_end\030\r " +
      "\001(\010\022\023\n\013ancestor_of\030\016 \001(\t\022\025\n\rproperty_nam" +
      "e\030\017 \001(\t\022\034\n\024property_description\030\020 \001(\t\0227\n\r" +
      "property_type\030\021 \001(\0162 .toolchain.Variable" +
      ".VariableType\022>\n\024property_return_type\030\022 " +
      "\001(\0162 .toolchain.Variable.VariableType\022B\n" +
      "\030property_return_sub_type\030\023 \001(\0162 .toolch",
      "ain.Variable.VariableType\022 \n\030property_in" +
      "put_attribute\030\035 \001(\t\022\022\n\nrecordable\030\024 \001(\010\022" +
      "\014\n\004icon\030\025 \001(\t\0225\n\013return_type\030\026 \001(\0162 .too" +
      "lchain.Variable.VariableType\0228\n\016return_s" +
      "ubtype\030\027 \001(\0162 .toolchain.Variable.Variable" +
      "Type\0222\n\021return_to_default\030\030 \001(\0132\027.google" +
      ".protobuf.Struct\022\024\n\014return_label\030\031 \001(\t\022\032\n" +
      "\022return_description\030\032 \001(\t\022\027\n\017return_requ" +
      "ired\030\033 \001(\010\022\016\n\006hidden\030\034 \001(\010\022\022\n\010run_from\030\036 " +
      "\001(\010H\000\022\033\n\021run_from_children\030\037 \001(\010H\001\022\024\n\nte",
      "xt_color\030  \001(\tH\002\022\032\n\020background_color\030! \001(" +
      "\tH\003\022\021\n\007comment\030\" \001(\010H\004\022\024\n\nicon_white\030# \001(" +
      "\tH\005\0223\n\007returns\030$ \003(\0132\".toolchain.package" +
      "s.ReturnVariable\022\023\n\013return_name\030% \001(\t\022.\n\r" +
      "return_schema\030& \003(\0132\027.toolchain.RecordSch" +
      "ema\022\026\n\016default_branch\030\' \001(\t\022G\n\022property_" +
      "arguments\030( \003(\0132+.toolchain.packages.Comm" +
      "andPropertyArgument\022W\n\027property_default_" +
      "values\030) \003(\01326.toolchain.packages.Command" +
      ".PropertyDefaultValuesEntry\022$\n\034minimum_co",
      "ntrol_room_version\030* \001(\t\022!\n\031minimum_bot_a" +
      "gent_version\030+ \001(\t\032U\n\032PropertyDefaultVal" +
      "uesEntry\022\013\n\003key\030\001 \001(\t\022&\n\005value\030\002 \001(\0132\027.go" +
      "ogle.protobuf.Struct:\0028\001B\020\n\016run_from_one" +
      "ofB\031\n\027run_from_children_oneofB\022\n\020text_col" +
      "or_oneofB\030\n\026background_color_oneofB\017\n\rcom" +
      "ment_oneofB\022\n\020icon_white_oneof\"\234\001\n\027Comman" +
      "dPropertyArgument\022\023\n\013description\030\001 \001(\t\022.\n" +
      "\004type\030\002 \001(\0162 .toolchain.Variable.Variable" +
      "Type\022.\n\rdefault_value\030\003 \001(\0132\027.google.pro",
      "tobuf.Struct\022\014\n\004name\030\004 \001(\t\"\375\n\n\tAttribute\022" +
      "\014\n\004name\030\001 \001(\t\022\r\n\005label\030\002 \001(\t\022\022\n\nnode_labe" +
      "l\030\003 \001(\t\0229\n\004type\030\004 \001(\0162+.toolchain.packag" +
      "es.Attribute.AttributeType\022\023\n\013description" +
      "\030\005 \001(\t\022.\n\rdefault_value\030\006 \001(\0132\027.google.p" +
      "rotobuf.Struct\022\n\n\002id\030\007 \001(\003\022+\n\007options\030\010 \003" +
      "(\0132\032.toolchain.packages.Option\0221\n\nattribu" +
      "tes\030\t \003(\0132\035.toolchain.packages.Attribute\022" +
      "0\n\005rules\030\n \003(\0132!.toolchain.packages.Attri" +
      "buteRule\022\016\n\006hidden\030\013 \001(\010\022\021\n\tread_only\030\014 ",
      "\001(\010\022=\n\020external_options\030\r \001(\0132#.toolchai" +
      "n.packages.ExternalOptions\022\036\n\026desktop_op" +
      "eration_name\030\017 \001(\t\022)\n!desktop_operation_" +
      "attribute_names\030\020 \003(\t\022%\n\035change_desktop_" +
      "operation_name\030\021 \001(\t\0220\n(change_desktop_o" +
      "peration_attribute_names\030\022 \003(\t\022%\n\004data\030\023" +
      " \001(\0132\027.google.protobuf.Struct\0222\n*desktop" +
      "_operation_optional_attribute_names\030\024 \003(" +
      "\t\"\271\005\n\rAttributeType\022\013\n\007UNKNOWN\020\000\022\010\n\004TEXT" +
      "\020\001\022\n\n\006NUMBER\020\002\022\014\n\010CHECKBOX\020\003\022\n\n\006SELECT\020\004",
      "\022\t\n\005RADIO\020\005\022\010\n\004FILE\020\006\022\014\n\010ITERATOR\020\007\022\017\n\013C" +
      "ONDITIONAL\020\010\022\014\n\010VARIABLE\020\t\022\t\n\005REGEX\020\n\022\014\n" +
      "\010TEXTAREA\020\013\022\010\n\004CODE\020\014\022\t\n\005GROUP\020\r\022\010\n\004TABS\020" +
      "\016\022\016\n\nDICTIONARY\020\017\022\010\n\004LIST\020\020\022\013\n\007BOOLEAN\020\021" +
      "\022\013\n\007TASKBOT\020\022\022\n\n\006WINDOW\020\023\022\t\n\005TABLE\020\024\022\014\n\010" +
      "UIOBJECT\020\025\022\n\n\006RECORD\020\026\022\016\n\nCREDENTIAL\020\027\022\r" +
      "\n\tEXCEPTION\020\030\022\014\n\010KEYPRESS\020\031\022\017\n\013VARIABLEMA" +
      "P\020\032\022\014\n\010DATETIME\020\033\022\016\n\nPROPERTIES\020\034\022\016\n\nCOO" +
      "RDINATE\020\035\022\010\n\004HELP\020\036\022\021\n\rPDFLOCATORMAP\020\037\022\t" +
      "\n\005IMAGE\020 \022\n\n\006REGION\020!\022\013\n\007TRIGGER\020\"\022\010\n\004FO",
      "RM\020#\022\017\n\013FORMELEMENT\020$\022\014\n\010WORKITEM\020%\022\n\n\006HO" +
      "TKEY\020&\022\r\n\tENTRYLIST\020\'\022\032\n\026DESKTOPOPERATION" +
      "BUTTON\020(\022\032\n\026DESKTOPOPERATIONSELECT\020)\022\010\n\004T" +
      "REE\020*\022\020\n\014RECORDPICKER\020+\022\t\n\005FILE2\020,\022\013\n\007SES" +
      "SION\020-\022\010\n\004HTML\020.\022\023\n\017IMAGEOCCURRENCE\020/\022\020\n\014" +
      "BAPIWORKFLOW\0200J\004\010\016\020\017\"\340\001\n\016ReturnVariable" +
      "\022\014\n\004name\030\001 \001(\t\022.\n\004type\030\002 \001(\0162 .toolchain" +
      ".Variable.VariableType\0221\n\007subtype\030\003 \001(\0162 " +
      ".toolchain.Variable.VariableType\022\r\n\005labe" +
      "l\030\004 \001(\t\022\023\n\013description\030\005 \001(\t\022\020\n\010required\030",
      "\006 \001(\010\022\'\n\006schema\030\007 \003(\0132\027.toolchain.RecordS" +
      "chema\"\316\004\n\010Iterator\022\014\n\004name\030\001 \001(\t\022\r\n\005label" +
      "\030\002 \001(\t\022\023\n\013description\030\003 \001(\t\022\022\n\nnode_label" +
      "\030\004 \001(\t\022\022\n\nmain_class\030\005 \001(\t\0221\n\nattributes" +
      "\030\006 \003(\0132\035.toolchain.packages.Attribute\022\n\n\002" +
      "id\030\007 \001(\003\022\023\n\013group_label\030\010 \001(\t\022\026\n\016variabl" +
      "e_names\030\t \003(\t\0225\n\013return_type\030\n \001(\0162 .tool" +
      "chain.Variable.VariableType\0228\n\016return_su" +
      "btype\030\013 \001(\0162 .toolchain.Variable.Variable" +
      "Type\0222\n\021return_to_default\030\014 \001(\0132\027.google",
      ".protobuf.Struct\022\024\n\014return_label\030\r \001(\t\022\032\n" +
      "\022return_description\030\016 \001(\t\022\027\n\017return_requi" +
      "red\030\017 \001(\010\022.\n\rreturn_schema\030\020 \003(\0132\027.toolc" +
      "hain.RecordSchema\022\023\n\013return_name\030\021 \001(\t\022$" +
      "\n\034minimum_control_room_version\030\022 \001(\t\022!\n\031m" +
      "inimum_bot_agent_version\030\023 \001(\t\"\275\002\n\006Optio" +
      "n\022\n\n\002id\030\001 \001(\003\022\014\n\004name\030\002 \001(\t\022\r\n\005label\030\003 \001" +
      "(\t\022\r\n\005value\030\004 \001(\t\022\022\n\nnode_label\030\005 \001(\t\0221\n\n" +
      "attributes\030\006 \003(\0132\035.toolchain.packages.Att" +
      "ribute\0225\n\013return_type\030\007 \001(\0162 .toolchain.V",
      "ariable.VariableType\0228\n\016return_subtype\030\010" +
      " \001(\0162 .toolchain.Variable.VariableType\022\023" +
      "\n\013return_name\030\t \001(\t\022.\n\rreturn_schema\030\n \003" +
      "(\0132\027.toolchain.RecordSchema\"R\n\rAttribute" +
      "Rule\022\n\n\002id\030\001 \001(\003\022&\n\004name\030\002 \001(\0162\030.toolchai" +
      "n.packages.Rule\022\r\n\005value\030\003 \001(\t\"\357\001\n\013Condit" +
      "ional\022\n\n\002id\030\001 \001(\003\022\014\n\004name\030\002 \001(\t\022\r\n\005label" +
      "\030\003 \001(\t\022\023\n\013description\030\004 \001(\t\022\022\n\nnode_label" +
      "\030\005 \001(\t\022\022\n\nmain_class\030\006 \001(\t\0221\n\nattributes" +
      "\030\007 \003(\0132\035.toolchain.packages.Attribute\022$\n\034",
      "minimum_control_room_version\030\010 \001(\t\022!\n\031min" +
      "imum_bot_agent_version\030\t \001(\t\"\222\002\n\010Variable" +
      "\022\014\n\004name\030\001 \001(\t\022.\n\004type\030\002 \001(\0162 .toolchain." +
      "Variable.VariableType\022\023\n\013description\030\003 \001" +
      "(\t\022\027\n\017system_variable\030\004 \001(\010\022\n\n\002id\030\005 \001(\003\022" +
      "\022\n\nmain_class\030\006 \001(\t\0221\n\007subtype\030\007 \001(\0162 .to" +
      "olchain.Variable.VariableType\022$\n\034minimum" +
      "_control_room_version\030\010 \001(\t\022!\n\031minimum_bo" +
      "t_agent_version\030\t \001(\t\"+\n\017ExternalOptions" +
      "\022\n\n\002id\030\001 \001(\003\022\014\n\004path\030\002 \001(\t\"r\n\tException\022",
      "\014\n\004name\030\001 \001(\t\022\r\n\005label\030\002 \001(\t\022\023\n\013descripti" +
      "on\030\003 \001(\t\022\014\n\004code\030\004 \001(\t\022\022\n\nmain_class\030\005 \001(" +
      "\t\022\021\n\tthrowable\030\006 \001(\010*D\n\rPackageStatus\022\013\n" +
      "\007UNKNOWN\020\000\022\013\n\007ENABLED\020\001\022\014\n\010DISABLED\020\002\022\013\n" +
      "\007DEFAULT\020\003*\314\016\n\004Rule\022\017\n\013UNKNOWNRULE\020\000\022\r\n\t" +
      "NOT_EMPTY\020\001\022\n\n\006EQUALS\020\002\022\016\n\nNOT_EQUALS\020\003\022" +
      "\r\n\tLESS_THAN\020\004\022\024\n\020LESS_THAN_EQUALS\020\005\022\020\n" +
      "\014GREATER_THAN\020\006\022\027\n\023GREATER_THAN_EQUALS\020\007" +
      "\022\017\n\013REGEX_MATCH\020\010\022\023\n\017REGEX_NOT_MATCH\020\t\022\021" +
      "\n\rVARIABLE_TYPE\020\n\022\024\n\020VARIABLE_SUBTYPE\020\013\022" +
      "\024\n\020VARIABLE_PACKAGE\020\014\022\030\n\024VARIABLE_NOT_PAC",
      "KAGE\020\r\022\031\n\025VARIABLE_USER_DEFINED\020\016\022\016\n\nFILE" +
      "_LOCAL\020\017\022\023\n\017FILE_REPOSITORY\020\020\022\r\n\tCODE_TY" +
      "PE\020\021\022\022\n\016NUMBER_INTEGER\020\022\022\022\n\016FILE_EXTENSI" +
      "ON\020\023\022\027\n\023THROWABLE_EXCEPTION\020\024\022\017\n\013FILE_FO" +
      "LDER\020\025\022\016\n\nEXPRESSION\020\026\022\022\n\016NOT_EXPRESSIO" +
      "N\020\027\022\024\n\020ATTRIBUTE_EQUALS\020\030\022\030\n\024ATTRIBUTE_N" +
      "OT_EQUALS\020\031\022\027\n\023ATTRIBUTE_LESS_THAN\020\032\022\036\n" +
      "\032ATTRIBUTE_LESS_THAN_EQUALS\020\033\022\032\n\026ATTRIBU" +
      "TE_GREATER_THAN\020\034\022!\n\035ATTRIBUTE_GREATER_T" +
      "HAN_EQUALS\020\035\022\r\n\tLIST_TYPE\020\036\022\023\n\017DICTIONAR" +
      "Y_TYPE\020\037\022\025\n\021PROPERTIES_UNIQUE\020 \022\027\n\023EXCEP",
      "TION_THROWABLE\020!\022\017\n\013BEGINS_WITH\020\"\022\r\n\tENDS" +
      "_WITH\020#\022\014\n\010CONTAINS\020$\022\033\n\027EQUALS_CASE_INSE" +
      "NSITIVE\020%\022\037\n\033NOT_EQUALS_CASE_INSENSITIVE" +
      "\020&\022 \n\034BEGINS_WITH_CASE_INSENSITIVE\020\'\022\036\n\032" +
      "ENDS_WITH_CASE_INSENSITIVE\020(\022\035\n\031CONTAINS_" +
      "CASE_INSENSITIVE\020)\022\030\n\024CREDENTIAL_ATTRIBU" +
      "TE\020*\022\022\n\016GROUP_CLOSABLE\020+\022\020\n\014GROUP_CLOSED\020" +
      ",\022\023\n\017UIOBJECT_WINDOW\020-\022\027\n\023WINDOW_SCREEN_E" +
      "MPTY\020.\022\030\n\024IMAGE_CAPTURE_WINDOW\020/\022\034\n\030UIOBJ" +
      "ECT_TECHNOLOGY_TYPE\0200\022 \n\034UIOBJECT_NOT_TE",
      "CHNOLOGY_TYPE\0201\022\031\n\025UIOBJECT_CONTROL_TYPE\020" +
      "2\022\035\n\031UIOBJECT_NOT_CONTROL_TYPE\0203\022\024\n\020FILE_" +
      "NOT_NETWORK\0204\022\034\n\030UIOBJECT_CAPTURE_ALLOWED" +
      "\0205\022\036\n\032UIOBJECT_CRITERIA_READONLY\0206\022\020\n\014SEL" +
      "ECT_MODES\0207\022\035\n\031UIOBJECT_CAPTURE_DISABLED\020" +
      "8\022\035\n\031HOTKEY_MODIFIER_NOT_EMPTY\0209\022\016\n\nWARN_" +
      "EMPTY\020:\022\027\n\023ENTRYLIST_ADD_LABEL\020;\022\031\n\025ENTRY" +
      "LIST_EMPTY_LABEL\020<\022\031\n\025ENTRYLIST_ENTRY_LA" +
      "BEL\020=\022\032\n\026ENTRYLIST_ENTRY_UNIQUE\020>\022\025\n\021ENTR" +
      "YLIST_MAXIMUM\020?\022\025\n\021ENTRYLIST_MINUMUM\020@\022\r",
      "\n\tFILE_TYPE\020A\022\031\n\025RECORDPICKER_MULTIPLE\020B" +
      "\022\022\n\016WINDOW_BROWSER\020C\022\021\n\rWINDOW_NATIVE\020D\022\021" +
      "\n\rWINDOW_RESIZE\020E\022\032\n\026UIOBJECT_WINDOW_RESI" +
      "ZE\020F\022\033\n\027UIOBJECT_WINDOW_BROWSER\020G\022\032\n\026UIOB" +
      "JECT_WINDOW_NATIVE\020H\022\023\n\017UIOBJECT_ANCHOR\020I" +
      "\022\033\n\027IMAGE_OCCURRENCE_OFFSET\020J\022\035\n\031CREDENTI" +
      "AL_ALLOW_PASSWORD\020K\022 \n\034WINDOW_BROWSER_TAB" +
      "_LAST_USED\020L\0220\n,WINDOW_BROWSER_TAB_LAST_U" +
      "SED_OPEN_NEW_WINDOW\020MB5\n1com.automationa" +
      "nywhere.toolchain.packages.api.dtoP\001b\006pro",
      "to3"
    };
    // Parses the joined chunks and resolves every type the schema refers to from another file
    // against the descriptors in the dependency array. That array must supply each imported file,
    // or resolution fails. An exception thrown here escapes the static initializer as
    // ExceptionInInitializerError, and later attempts to use the class then get
    // NoClassDefFoundError.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.StructProto.getDescriptor(),
          com.velverex.botcore.api.dto.BotOuterClass.getDescriptor(),
        });
    // Position 0 in getMessageTypes is the first top-level message in schema declaration order.
    // The positions 0 through 15 used across this block must match that order exactly. If messages
    // were reordered in the schema without renumbering here, each descriptor field and accessor
    // table would bind to the wrong message type.
    internal_static_toolchain_packages_Package_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // FieldAccessorTable pairs the names with fields by index, so entry i must be the camel-case
    // name of field i of the descriptor. Entry 0, "Name", goes with field 0, and entry 2,
    // "PackageVersion", goes with field 2. The names are later used to find the accessor methods,
    // such as getPackageVersion, on the message and builder classes.
    internal_static_toolchain_packages_Package_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Package_descriptor,
        new String[] { "Name", "Label", "PackageVersion", "Description", "Group", "ArtifactName", "CodeVersion", "Triggers", "Commands", "Iterators", "Variables", "Conditionals", "Exceptions", "DesktopOperations", "DesktopOperationStages", "SessionType", });
    // Position 1. This table lists only two names, so the descriptor at this position must declare
    // exactly those two fields in the same order.
    internal_static_toolchain_packages_SessionType_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_toolchain_packages_SessionType_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_SessionType_descriptor,
        new String[] { "Label", "Description", });
    // Position 2. The names run in field-declaration order. Inserting a name anywhere except at
    // its field's declared position would shift every later name onto a different field's
    // accessors.
    internal_static_toolchain_packages_Trigger_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_toolchain_packages_Trigger_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Trigger_descriptor,
        new String[] { "Name", "Label", "Description", "NodeLabel", "MainClass", "Attributes", "Id", "GroupLabel", "Nestable", "Branchable", "BranchOf", "BranchEnd", "AncestorOf", "Icon", "ReturnType", "ReturnSubtype", "ReturnToDefault", "ReturnLabel", "ReturnDescription", "ReturnRequired", "Hidden", "AttributeOnly", "ReturnSchema", "ReturnName", "MinimumControlRoomVersion", "MinimumBotAgentVersion", });
    // Position 3, with a two-entry table covering the name and main-class fields.
    internal_static_toolchain_packages_DesktopOperation_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_toolchain_packages_DesktopOperation_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_DesktopOperation_descriptor,
        new String[] { "Name", "MainClass", });
    // Position 4. The list includes "Attributes", so reflective access to this repeated field goes
    // through the list accessors resolved by that name.
    internal_static_toolchain_packages_DesktopOperationStage_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_toolchain_packages_DesktopOperationStage_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_DesktopOperationStage_descriptor,
        new String[] { "Name", "Attributes", "DesktopOperationName", "Remember", "Label", "LabelSubmit", });
    // Position 5. Command is the only message in this block whose table holds oneof names as well
    // as field names.
    internal_static_toolchain_packages_Command_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // The first 42 names line up with Command's fields by index. The last 6, each ending in
    // "Oneof", line up with its oneofs, because FieldAccessorTable reads oneof names from the
    // slots that follow the field slots. Those 6 entries drive the generated case accessors, for
    // example the one for "RunFromOneof", so their order must match the schema's oneof declaration
    // order.
    internal_static_toolchain_packages_Command_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Command_descriptor,
        new String[] { "Name", "Label", "Description", "NodeLabel", "MainClass", "Attributes", "Id", "GroupLabel", "Nestable", "Branchable", "BranchOf", "BranchEnd", "AncestorOf", "PropertyName", "PropertyDescription", "PropertyType", "PropertyReturnType", "PropertyReturnSubType", "PropertyInputAttribute", "Recordable", "Icon", "ReturnType", "ReturnSubtype", "ReturnToDefault", "ReturnLabel", "ReturnDescription", "ReturnRequired", "Hidden", "RunFrom", "RunFromChildren", "TextColor", "BackgroundColor", "Comment", "IconWhite", "Returns", "ReturnName", "ReturnSchema", "DefaultBranch", "PropertyArguments", "PropertyDefaultValues", "MinimumControlRoomVersion", "MinimumBotAgentVersion", "RunFromOneof", "RunFromChildrenOneof", "TextColorOneof", "BackgroundColorOneof", "CommentOneof", "IconWhiteOneof", });
    // Taken from Command's nested types rather than from the file's top-level list. Index 0 is
    // Command's first nested message, which is why the top-level numbering continues at 6
    // immediately after Command's 5.
    internal_static_toolchain_packages_Command_PropertyDefaultValuesEntry_descriptor =
      internal_static_toolchain_packages_Command_descriptor.getNestedTypes().get(0);
    // Map entries always carry exactly these two fields. Reflection uses the entry message to read
    // a map field, one key/value pair per entry.
    internal_static_toolchain_packages_Command_PropertyDefaultValuesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Command_PropertyDefaultValuesEntry_descriptor,
        new String[] { "Key", "Value", });
    // Position 6, the top-level message that follows Command.
    internal_static_toolchain_packages_CommandPropertyArgument_descriptor =
      getDescriptor().getMessageTypes().get(6);
    internal_static_toolchain_packages_CommandPropertyArgument_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_CommandPropertyArgument_descriptor,
        new String[] { "Description", "Type", "DefaultValue", "Name", });
    // Position 7. The name list ends with several repeated and message-typed fields. Their
    // reflective access relies on each name matching the declared field at the same index.
    internal_static_toolchain_packages_Attribute_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_toolchain_packages_Attribute_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Attribute_descriptor,
        new String[] { "Name", "Label", "NodeLabel", "Type", "Description", "DefaultValue", "Id", "Options", "Attributes", "Rules", "Hidden", "ReadOnly", "ExternalOptions", "DesktopOperationName", "DesktopOperationAttributeNames", "ChangeDesktopOperationName", "ChangeDesktopOperationAttributeNames", "Data", "DesktopOperationOptionalAttributeNames", });
    // Position 8, with seven names in the order the descriptor declares its fields.
    internal_static_toolchain_packages_ReturnVariable_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_toolchain_packages_ReturnVariable_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_ReturnVariable_descriptor,
        new String[] { "Name", "Type", "Subtype", "Label", "Description", "Required", "Schema", });
    // Position 9. Like the Trigger table it holds Return* and Minimum* names, but it forms its own
    // index-for-index mapping against this message's fields only.
    internal_static_toolchain_packages_Iterator_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_toolchain_packages_Iterator_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Iterator_descriptor,
        new String[] { "Name", "Label", "Description", "NodeLabel", "MainClass", "Attributes", "Id", "GroupLabel", "VariableNames", "ReturnType", "ReturnSubtype", "ReturnToDefault", "ReturnLabel", "ReturnDescription", "ReturnRequired", "ReturnSchema", "ReturnName", "MinimumControlRoomVersion", "MinimumBotAgentVersion", });
    // Position 10. Here "Id" comes first because this message declares its id field first. Names
    // follow declaration order, not any shared layout between messages.
    internal_static_toolchain_packages_Option_descriptor =
      getDescriptor().getMessageTypes().get(10);
    internal_static_toolchain_packages_Option_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Option_descriptor,
        new String[] { "Id", "Name", "Label", "Value", "NodeLabel", "Attributes", "ReturnType", "ReturnSubtype", "ReturnName", "ReturnSchema", });
    // Position 11. This is a three-field table; the enum or message type of each field comes from
    // the descriptor, not from this name list.
    internal_static_toolchain_packages_AttributeRule_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_toolchain_packages_AttributeRule_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_AttributeRule_descriptor,
        new String[] { "Id", "Name", "Value", });
    // Position 12. As with Option, "Id" leads the list because it is the first declared field of
    // this message.
    internal_static_toolchain_packages_Conditional_descriptor =
      getDescriptor().getMessageTypes().get(12);
    internal_static_toolchain_packages_Conditional_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Conditional_descriptor,
        new String[] { "Id", "Name", "Label", "Description", "NodeLabel", "MainClass", "Attributes", "MinimumControlRoomVersion", "MinimumBotAgentVersion", });
    // Position 13, with nine names matching this message's nine declared fields in order.
    internal_static_toolchain_packages_Variable_descriptor =
      getDescriptor().getMessageTypes().get(13);
    internal_static_toolchain_packages_Variable_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Variable_descriptor,
        new String[] { "Name", "Type", "Description", "SystemVariable", "Id", "MainClass", "Subtype", "MinimumControlRoomVersion", "MinimumBotAgentVersion", });
    // Position 14, a two-field table.
    internal_static_toolchain_packages_ExternalOptions_descriptor =
      getDescriptor().getMessageTypes().get(14);
    internal_static_toolchain_packages_ExternalOptions_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_ExternalOptions_descriptor,
        new String[] { "Id", "Path", });
    // Position 15, the last top-level lookup. The file therefore has to declare at least 16
    // top-level messages, or get(15) throws IndexOutOfBoundsException during class initialization.
    internal_static_toolchain_packages_Exception_descriptor =
      getDescriptor().getMessageTypes().get(15);
    internal_static_toolchain_packages_Exception_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_toolchain_packages_Exception_descriptor,
        new String[] { "Name", "Label", "Description", "Code", "MainClass", "Throwable", });
    // The returned descriptors are discarded. These calls only make sure that each dependency's
    // holder class has been initialized by the time this static block completes.
    com.google.protobuf.StructProto.getDescriptor();
    com.velverex.botcore.api.dto.BotOuterClass.getDescriptor();
  }
}
