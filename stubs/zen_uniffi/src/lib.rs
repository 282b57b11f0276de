//! Stand-in for the native `zen_uniffi` decision engine, which can't be had: the same uniffi API,
//! with expressions handed to `jexl-eval` and a plain graph walk for decisions.
use serde_json::{Map, Value};
use std::collections::{HashMap, VecDeque};
use std::future::Future;
use std::pin::Pin;
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::Arc;
use std::time::Instant;

uniffi::setup_scaffolding!();

pub struct JsonBuffer(pub Vec<u8>);
uniffi::custom_newtype!(JsonBuffer, Vec<u8>);

#[derive(Debug, uniffi::Error)]
pub enum ZenError {
    Zero,
    InvalidArgument,
    StringNullError,
    StringUtf8Error,
    JsonSerializationFailed,
    JsonDeserializationFailed,
    ExecutionTaskSpawnError,
    IsolateError(String),
    EvaluationError(String),
    ValidationError(String),
    LoaderKeyNotFound { key: String },
    LoaderInternalError { key: String, details: String },
    TemplateEngineError { template: String, details: String },
}

impl std::fmt::Display for ZenError {
    fn fmt(&self, f: &mut std::fmt::Formatter<'_>) -> std::fmt::Result {
        write!(f, "{self:?}")
    }
}

// A callback that throws anything but a ZenException arrives here with its text.
impl From<uniffi::UnexpectedUniFFICallbackError> for ZenError {
    fn from(error: uniffi::UnexpectedUniFFICallbackError) -> Self {
        ZenError::EvaluationError(error.reason)
    }
}

#[derive(uniffi::Record)]
pub struct ZenConfig {
    pub nodes_in_context: Option<bool>,
}

#[derive(uniffi::Record)]
pub struct ZenEvaluateOptions {
    pub max_depth: Option<u8>,
    pub trace: Option<bool>,
}

#[derive(uniffi::Record)]
pub struct ZenEngineTrace {
    pub id: String,
    pub name: String,
    pub input: JsonBuffer,
    pub output: JsonBuffer,
    pub performance: Option<String>,
    pub trace_data: Option<JsonBuffer>,
    pub order: u32,
}

#[derive(uniffi::Record)]
pub struct ZenEngineResponse {
    pub performance: String,
    pub result: JsonBuffer,
    pub trace: Option<HashMap<String, ZenEngineTrace>>,
}

#[derive(uniffi::Record)]
pub struct DecisionNode {
    pub id: String,
    pub name: String,
    pub kind: String,
    pub config: JsonBuffer,
}

#[derive(uniffi::Record)]
pub struct ZenEngineHandlerRequest {
    pub input: JsonBuffer,
    pub node: DecisionNode,
}

#[derive(uniffi::Record)]
pub struct ZenEngineHandlerResponse {
    pub output: JsonBuffer,
    pub trace_data: Option<JsonBuffer>,
}

#[uniffi::export(callback_interface)]
#[async_trait::async_trait]
pub trait ZenDecisionLoaderCallback: Send + Sync {
    async fn load(&self, key: String) -> Result<Option<JsonBuffer>, ZenError>;
}

#[uniffi::export(callback_interface)]
#[async_trait::async_trait]
pub trait ZenCustomNodeCallback: Send + Sync {
    async fn handle(&self, request: ZenEngineHandlerRequest) -> Result<ZenEngineHandlerResponse, ZenError>;
}

static NODES_IN_CONTEXT: AtomicBool = AtomicBool::new(false);

fn parse(buffer: &JsonBuffer) -> Result<Value, ZenError> {
    serde_json::from_slice(&buffer.0).map_err(|_| ZenError::JsonDeserializationFailed)
}

fn buffer(value: &Value) -> JsonBuffer {
    JsonBuffer(value.to_string().into_bytes())
}

// jexl identifiers can't hold `$`, so `$` and `$nodes` are renamed for it in text and context.
const DOLLAR: &str = "_dollar_";

fn check(expression: &str) -> Result<(), ZenError> {
    let renamed = expression.replace('$', DOLLAR);
    jexl_parser::Parser::parse(&renamed).map_err(|e| ZenError::EvaluationError(e.to_string()))?;
    Ok(())
}

fn eval(expression: &str, context: &Value) -> Result<Value, ZenError> {
    let mut renamed = Map::new();
    for (key, value) in context.as_object().into_iter().flatten() {
        renamed.insert(key.replace('$', DOLLAR), value.clone());
    }
    jexl_eval::Evaluator::new()
        .eval_in_context(&expression.replace('$', DOLLAR), Value::Object(renamed))
        .map_err(|e| ZenError::EvaluationError(e.to_string()))
}

// A leading comparison compares `$` with the rest; anything else must equal `$`.
fn unary(expression: &str) -> String {
    let text = expression.trim();
    match ["<", ">", "==", "!="].iter().any(|op| text.starts_with(op)) {
        true => format!("$ {text}"),
        false => format!("$ == ({text})"),
    }
}

#[uniffi::export]
pub fn evaluate_expression(expression: String, context: JsonBuffer) -> Result<JsonBuffer, ZenError> {
    Ok(buffer(&eval(&expression, &parse(&context)?)?))
}

#[uniffi::export]
pub fn evaluate_unary_expression(expression: String, context: JsonBuffer) -> Result<bool, ZenError> {
    Ok(eval(&unary(&expression), &parse(&context)?)? == Value::Bool(true))
}

#[uniffi::export]
pub fn override_config(config: ZenConfig) {
    NODES_IN_CONTEXT.store(config.nodes_in_context == Some(true), Ordering::SeqCst);
}

#[derive(uniffi::Object)]
pub struct ZenExpression {
    expression: String,
}

#[uniffi::export]
impl ZenExpression {
    #[uniffi::constructor]
    pub fn compile(expression: String) -> Result<Arc<Self>, ZenError> {
        check(&expression)?;
        Ok(Arc::new(Self { expression }))
    }

    pub fn evaluate(&self, context: JsonBuffer) -> Result<JsonBuffer, ZenError> {
        evaluate_expression(self.expression.clone(), context)
    }
}

#[derive(uniffi::Object)]
pub struct ZenExpressionUnary {
    expression: String,
}

#[uniffi::export]
impl ZenExpressionUnary {
    #[uniffi::constructor]
    pub fn compile(expression: String) -> Result<Arc<Self>, ZenError> {
        check(&unary(&expression))?;
        Ok(Arc::new(Self { expression }))
    }

    pub fn evaluate(&self, context: JsonBuffer) -> Result<bool, ZenError> {
        evaluate_unary_expression(self.expression.clone(), context)
    }
}

#[derive(uniffi::Object)]
pub struct ZenEngine {
    loader: Option<Box<dyn ZenDecisionLoaderCallback>>,
    custom_node: Option<Box<dyn ZenCustomNodeCallback>>,
}

#[derive(uniffi::Object)]
pub struct ZenDecision {
    engine: Arc<ZenEngine>,
    content: Value,
}

type Evaluated = (Value, Option<HashMap<String, ZenEngineTrace>>);
type Run<'a> = Pin<Box<dyn Future<Output = Result<Evaluated, ZenError>> + Send + 'a>>;

fn merge(into: &mut Value, from: &Value) {
    if let (Some(into), Some(from)) = (into.as_object_mut(), from.as_object()) {
        into.extend(from.iter().map(|(k, v)| (k.clone(), v.clone())));
    }
}

fn text<'a>(value: &'a Value, key: &str) -> &'a str {
    value[key].as_str().unwrap_or_default()
}

fn validate(content: &Value) -> Result<(), ZenError> {
    let nodes = content["nodes"].as_array().map(Vec::as_slice).unwrap_or_default();
    let count = |kind: &str| nodes.iter().filter(|n| text(n, "type") == kind).count();
    let invalid = |what: String| Err(ZenError::ValidationError(what));
    if count("inputNode") != 1 {
        return invalid("a decision needs exactly one inputNode".into());
    }
    if count("outputNode") == 0 {
        return invalid("a decision needs an outputNode".into());
    }
    for edge in content["edges"].as_array().into_iter().flatten() {
        for end in ["sourceId", "targetId"] {
            if !nodes.iter().any(|n| n["id"] == edge[end]) {
                return invalid(format!("edge {} names a missing node {}", edge["id"], edge[end]));
            }
        }
    }
    Ok(())
}

impl ZenEngine {
    async fn load(&self, key: &str) -> Result<Value, ZenError> {
        let found = match &self.loader {
            Some(loader) => loader.load(key.to_string()).await?,
            None => None,
        };
        parse(&found.ok_or(ZenError::LoaderKeyNotFound { key: key.to_string() })?)
    }

    async fn node(&self, node: &Value, input: &Value, depth: u8, max_depth: u8) -> Result<(Value, Option<JsonBuffer>), ZenError> {
        let content = &node["content"];
        let output = match text(node, "type") {
            "inputNode" | "outputNode" => input.clone(),
            "expressionNode" => {
                let mut output = Map::new();
                for expression in content["expressions"].as_array().into_iter().flatten() {
                    output.insert(text(expression, "key").to_string(), eval(text(expression, "value"), input)?);
                }
                Value::Object(output)
            }
            "customNode" => {
                let handler = self.custom_node.as_ref().ok_or(ZenError::EvaluationError("no custom node handler".into()))?;
                let request = ZenEngineHandlerRequest {
                    input: buffer(input),
                    node: DecisionNode {
                        id: text(node, "id").into(),
                        name: text(node, "name").into(),
                        kind: text(content, "kind").into(),
                        config: buffer(&content["config"]),
                    },
                };
                let response = handler.handle(request).await?;
                return Ok((parse(&response.output)?, response.trace_data));
            }
            "decisionNode" => {
                if depth >= max_depth {
                    return Err(ZenError::EvaluationError(format!("decisions nest past max depth {max_depth}")));
                }
                let sub = self.load(text(content, "key")).await?;
                self.run(&sub, input.clone(), false, depth + 1, max_depth).await?.0
            }
            other => return Err(ZenError::EvaluationError(format!("unknown node type {other}"))),
        };
        Ok((output, None))
    }

    // Runs the nodes in edge order from the input node; a node's input merges its sources' outputs.
    fn run<'a>(&'a self, content: &'a Value, context: Value, trace: bool, depth: u8, max_depth: u8) -> Run<'a> {
        Box::pin(async move {
            validate(content)?;
            let nodes = content["nodes"].as_array().unwrap();
            let edges = content["edges"].as_array().map(Vec::as_slice).unwrap_or_default();
            let mut outputs: HashMap<&str, Value> = HashMap::new();
            let mut by_name = Map::new();
            let mut traces = HashMap::new();
            let mut result = Value::Object(Map::new());
            let mut queue: VecDeque<&Value> = nodes.iter().filter(|n| text(n, "type") == "inputNode").collect();
            while let Some(node) = queue.pop_front() {
                let id = text(node, "id");
                let mut input = Value::Object(Map::new());
                if text(node, "type") == "inputNode" {
                    input = context.clone();
                } else {
                    for edge in edges.iter().filter(|e| text(e, "targetId") == id) {
                        merge(&mut input, &outputs[text(edge, "sourceId")]);
                    }
                    if NODES_IN_CONTEXT.load(Ordering::SeqCst) {
                        input["$nodes"] = Value::Object(by_name.clone());
                    }
                }
                let started = Instant::now();
                let (output, trace_data) = self.node(node, &input, depth, max_depth).await?;
                if text(node, "type") == "outputNode" {
                    merge(&mut result, &output);
                }
                if trace {
                    let entry = ZenEngineTrace {
                        id: id.into(),
                        name: text(node, "name").into(),
                        input: buffer(&input),
                        output: buffer(&output),
                        performance: Some(format!("{:?}", started.elapsed())),
                        trace_data,
                        order: traces.len() as u32,
                    };
                    traces.insert(id.to_string(), entry);
                }
                by_name.insert(text(node, "name").into(), output.clone());
                outputs.insert(id, output);
                for edge in edges.iter().filter(|e| text(e, "sourceId") == id) {
                    let target = text(edge, "targetId");
                    let ready = edges.iter().filter(|e| text(e, "targetId") == target).all(|e| outputs.contains_key(text(e, "sourceId")));
                    if ready && !queue.iter().any(|n| text(n, "id") == target) {
                        queue.push_back(nodes.iter().find(|n| text(n, "id") == target).unwrap());
                    }
                }
            }
            Ok((result, trace.then_some(traces)))
        })
    }

    async fn respond(&self, content: &Value, context: JsonBuffer, options: Option<ZenEvaluateOptions>) -> Result<ZenEngineResponse, ZenError> {
        let started = Instant::now();
        let options = options.unwrap_or(ZenEvaluateOptions { max_depth: None, trace: None });
        let trace = options.trace == Some(true);
        let (result, trace) = self.run(content, parse(&context)?, trace, 0, options.max_depth.unwrap_or(5)).await?;
        Ok(ZenEngineResponse { performance: format!("{:?}", started.elapsed()), result: buffer(&result), trace })
    }
}

#[uniffi::export]
impl ZenEngine {
    #[uniffi::constructor]
    pub fn new(loader: Option<Box<dyn ZenDecisionLoaderCallback>>, custom_node: Option<Box<dyn ZenCustomNodeCallback>>) -> Arc<Self> {
        Arc::new(Self { loader, custom_node })
    }

    pub async fn evaluate(&self, key: String, context: JsonBuffer, options: Option<ZenEvaluateOptions>) -> Result<ZenEngineResponse, ZenError> {
        let content = self.load(&key).await?;
        self.respond(&content, context, options).await
    }

    pub fn create_decision(self: Arc<Self>, content: JsonBuffer) -> Result<Arc<ZenDecision>, ZenError> {
        Ok(Arc::new(ZenDecision { content: parse(&content)?, engine: self }))
    }

    pub async fn get_decision(self: Arc<Self>, key: String) -> Result<Arc<ZenDecision>, ZenError> {
        let content = self.load(&key).await?;
        Ok(Arc::new(ZenDecision { content, engine: self }))
    }
}

#[uniffi::export]
impl ZenDecision {
    pub async fn evaluate(&self, context: JsonBuffer, options: Option<ZenEvaluateOptions>) -> Result<ZenEngineResponse, ZenError> {
        self.engine.respond(&self.content, context, options).await
    }

    pub fn validate(&self) -> Result<(), ZenError> {
        validate(&self.content)
    }
}
