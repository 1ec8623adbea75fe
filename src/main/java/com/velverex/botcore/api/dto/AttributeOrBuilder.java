package com.velverex.botcore.api.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface AttributeOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   *Id of the Attribute
   * </pre>
   *
   * @return The id.
   */
  String getId();
  /**
   * <pre>
   *Id of the Attribute
   * </pre>
   *
   * @return The bytes for id.
   */
  ByteString
      getIdBytes();

  /**
   * <pre>
   *Name of the Attribute
   * </pre>
   *
   * @return The name.
   */
  String getName();
  /**
   * <pre>
   *Name of the Attribute
   * </pre>
   *
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * <pre>
   *Value of the attribute
   * </pre>
   *
   * @return Whether the value field is set.
   */
  boolean hasValue();
  /**
   * <pre>
   *Value of the attribute
   * </pre>
   *
   * @return The value.
   */
  Value getValue();
  /**
   * <pre>
   *Value of the attribute
   * </pre>
   */
  ValueOrBuilder getValueOrBuilder();

  /**
   * <pre>
   *Child attributes
   * </pre>
   */
  List<Attribute> 
      getAttributesList();
  /**
   * <pre>
   *Child attributes
   * </pre>
   */
  Attribute getAttributes(int index);
  /**
   * <pre>
   *Child attributes
   * </pre>
   */
  int getAttributesCount();
  /**
   * <pre>
   *Child attributes
   * </pre>
   */
  List<? extends AttributeOrBuilder> 
      getAttributesOrBuilderList();
  /**
   * <pre>
   *Child attributes
   * </pre>
   */
  AttributeOrBuilder getAttributesOrBuilder(
      int index);

  /**
   * <pre>
   *Reference to value of an Attribute
   * </pre>
   *
   * @return Whether the returnTo field is set.
   */
  boolean hasReturnTo();
  /**
   * <pre>
   *Reference to value of an Attribute
   * </pre>
   *
   * @return The returnTo.
   */
  Value getReturnTo();
  /**
   * <pre>
   *Reference to value of an Attribute
   * </pre>
   */
  ValueOrBuilder getReturnToOrBuilder();

  /**
   * <pre>
   *Reference to Attribute of type group
   * </pre>
   *
   * @return Whether the groupAttribute field is set.
   */
  boolean hasGroupAttribute();
  /**
   * <pre>
   *Reference to Attribute of type group
   * </pre>
   *
   * @return The groupAttribute.
   */
  Attribute getGroupAttribute();
  /**
   * <pre>
   *Reference to Attribute of type group
   * </pre>
   */
  AttributeOrBuilder getGroupAttributeOrBuilder();

  /**
   * <pre>
   *Reference to operator value
   * </pre>
   *
   * @return Whether the operatorAttribute field is set.
   */
  boolean hasOperatorAttribute();
  /**
   * <pre>
   *Reference to operator value
   * </pre>
   *
   * @return The operatorAttribute.
   */
  Attribute getOperatorAttribute();
  /**
   * <pre>
   *Reference to operator value
   * </pre>
   */
  AttributeOrBuilder getOperatorAttributeOrBuilder();

  /**
   * <pre>
   *Reference to operator value
   * </pre>
   *
   * @return The enum numeric value on the wire for operator.
   */
  int getOperatorValue();
  /**
   * <pre>
   *Reference to operator value
   * </pre>
   *
   * @return The operator.
   */
  Attribute.Operators getOperator();
}
