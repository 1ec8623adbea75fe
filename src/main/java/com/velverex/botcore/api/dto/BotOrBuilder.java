package com.velverex.botcore.api.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface BotOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   *Nodes in the bot
   * </pre>
   */
  List<Node> 
      getNodesList();
  /**
   * <pre>
   *Nodes in the bot
   * </pre>
   */
  Node getNodes(int index);
  /**
   * <pre>
   *Nodes in the bot
   * </pre>
   */
  int getNodesCount();
  /**
   * <pre>
   *Nodes in the bot
   * </pre>
   */
  List<? extends NodeOrBuilder> 
      getNodesOrBuilderList();
  /**
   * <pre>
   *Nodes in the bot
   * </pre>
   */
  NodeOrBuilder getNodesOrBuilder(
      int index);

  /**
   * <pre>
   *Variables in the bot
   * </pre>
   */
  List<Variable> 
      getVariablesList();
  /**
   * <pre>
   *Variables in the bot
   * </pre>
   */
  Variable getVariables(int index);
  /**
   * <pre>
   *Variables in the bot
   * </pre>
   */
  int getVariablesCount();
  /**
   * <pre>
   *Variables in the bot
   * </pre>
   */
  List<? extends VariableOrBuilder> 
      getVariablesOrBuilderList();
  /**
   * <pre>
   *Variables in the bot
   * </pre>
   */
  VariableOrBuilder getVariablesOrBuilder(
      int index);

  /**
   * <pre>
   *Packages Metadata in the Bot
   * </pre>
   */
  List<Package> 
      getPackagesList();
  /**
   * <pre>
   *Packages Metadata in the Bot
   * </pre>
   */
  Package getPackages(int index);
  /**
   * <pre>
   *Packages Metadata in the Bot
   * </pre>
   */
  int getPackagesCount();
  /**
   * <pre>
   *Packages Metadata in the Bot
   * </pre>
   */
  List<? extends PackageOrBuilder> 
      getPackagesOrBuilderList();
  /**
   * <pre>
   *Packages Metadata in the Bot
   * </pre>
   */
  PackageOrBuilder getPackagesOrBuilder(
      int index);

  /**
   * <pre>
   *Triggers in the bot
   * </pre>
   */
  List<Trigger> 
      getTriggersList();
  /**
   * <pre>
   *Triggers in the bot
   * </pre>
   */
  Trigger getTriggers(int index);
  /**
   * <pre>
   *Triggers in the bot
   * </pre>
   */
  int getTriggersCount();
  /**
   * <pre>
   *Triggers in the bot
   * </pre>
   */
  List<? extends TriggerOrBuilder> 
      getTriggersOrBuilderList();
  /**
   * <pre>
   *Triggers in the bot
   * </pre>
   */
  TriggerOrBuilder getTriggersOrBuilder(
      int index);

  /**
   * <pre>
   *Work item template name
   * </pre>
   *
   * @return The workItemTemplateName.
   */
  String getWorkItemTemplateName();
  /**
   * <pre>
   *Work item template name
   * </pre>
   *
   * @return The bytes for workItemTemplateName.
   */
  ByteString
      getWorkItemTemplateNameBytes();

  /**
   * <pre>
   *Bot Properties
   * </pre>
   *
   * @return Whether the properties field is set.
   */
  boolean hasProperties();
  /**
   * <pre>
   *Bot Properties
   * </pre>
   *
   * @return The properties.
   */
  BotProperties getProperties();
  /**
   * <pre>
   *Bot Properties
   * </pre>
   */
  BotPropertiesOrBuilder getPropertiesOrBuilder();
}
